/*
 * Holder with no members beyond a private constructor, so it cannot be instantiated.
 */
package app.buildinfo;

public final class BuildConstantsUtil {

	private BuildConstantsUtil() {
	}
}
