// Stand-in for cv4j's core (com.cv4j.core), not served here: a filter over an image's pixels;
// it returns the processor that holds the result.
package com.cv4j.core.filters;

import com.cv4j.core.datamodel.ImageProcessor;

public interface CommonFilter {
    ImageProcessor filter(ImageProcessor src);
}
