package ml.availability;

/**
 * Controls the module availability by checking the framework apk. In this class it controls the
 * availability of the framework.
 */
public class MlAvailabilityGate extends AvailabilityGate {
  /**
   * Minimum framework version, passed to AvailableAdapter by both the version check and the update
   * prompt.
   */
  private static final int FWK_VERSION = 40002300;

  public static MlAvailabilityGate getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns the current required version
   *
   * @return FWK_VERSION
   */
  @Override
  public int getRequiredVersion() {
    return FWK_VERSION;
  }

  private MlAvailabilityGate() {
  }

  /**
   * The instance is created when this holder is first loaded.
   */
  public static final class InstanceHolder {
    public static final MlAvailabilityGate INSTANCE = new MlAvailabilityGate();
  }
}
