/*
 * Wraps a face analyzer so that, among several faces found in one frame, the widest one becomes
 * the focus, and two faces count as the same when their tracking ids match. The nested Builder
 * creates the analyzer in its constructor and forwards the maximum-face setting to it through the
 * static helper before getAnalyzer hands it out.
 */
package face;

import android.util.SparseArray;

import app.ml.sdk.vision.core.AbstractAnalyzer;
import app.ml.sdk.vision.core.AnalyzerCallback;

import com.huawei.hms.mlsdk.common.MLAnalyzer;

public class FaceAnalyzer2 extends AbstractAnalyzer<Face>
{
    @Override
    public boolean isSameFace(Object first, Object second)
    {
        // Identity across frames rests only on the tracking id, and both arguments must be Face
        // objects or the casts throw ClassCastException.
        return ((Face)first).getTrackingId() == ((Face)second).getTrackingId();
    }
    
    // Picks the key of the face with the largest value
    @Override
    public int selectFocus(MLAnalyzer.a<Face> result)
    {
        SparseArray<Face> faces = result.a();
        // An empty result has no focus to return, so the method fails fast instead of returning an
        // arbitrary key.
        if (faces.size() == 0)
        {
            throw new IllegalArgumentException("No faces for selectFocus.");
        }
        int bestKey = faces.keyAt(0);
        float bestWidth = faces.valueAt(0).getWidth();
        // Index 0 seeds the best, so the scan starts at 1. The strict comparison keeps the earlier
        // face on ties: widths 40, 60, 60 return the key at index 1.
        for (int j = 1; j < faces.size(); ++j)
        {
            int key = faces.keyAt(j);
            float width = faces.valueAt(j).getWidth();
            if (width > bestWidth)
            {
                bestWidth = width;
                bestKey = key;
            }
        }
        return bestKey;
    }
    
    public FaceAnalyzer2(MLAnalyzer<Face> mlAnalyzer, AnalyzerCallback<Face> analyzerCallback)
    {
        super(mlAnalyzer, analyzerCallback);
    }
    
    public static void applyMaxFaces(FaceAnalyzer2 faceAnalyzer, int maxFaces)
    {
        faceAnalyzer.setMaxFaces(maxFaces);
    }
    
    public static class Builder
    {
        /**
         * This instance is created once in the constructor and every setter changes it, so an
         * analyzer already returned by getAnalyzer also sees later setMaxFaces calls.
         */
        private FaceAnalyzer2 analyzer;
        
        public Builder(MLAnalyzer<Face> mlAnalyzer, AnalyzerCallback<Face> analyzerCallback)
        {
            this.analyzer = new FaceAnalyzer2(mlAnalyzer, analyzerCallback);
        }
        
        public FaceAnalyzer2 getAnalyzer()
        {
            return this.analyzer;
        }
        
        public FaceAnalyzer2.Builder setMaxFaces(int maxFaces)
        {
            FaceAnalyzer2.applyMaxFaces(this.analyzer, maxFaces);
            return this;
        }
    }
}
