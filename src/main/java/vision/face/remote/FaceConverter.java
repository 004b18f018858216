/*
 * Translates between the app's face types and the parcel classes exchanged with the remote
 * detector. Options go out as a FaceDetectorOptionsParcel. Detected FaceParcels come back, and
 * toMLFace rebuilds a Face from each one, converting landmarks, contours and loose points through
 * the smaller helpers. Parcel fields are copied by position, so each argument order must match the
 * receiving constructor.
 */
package vision.face.remote;

import android.graphics.PointF;

import com.huawei.hms.ml.common.face.FaceContourParcel;
import com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel;
import com.huawei.hms.ml.common.face.FaceParcel;
import com.huawei.hms.ml.common.face.LandmarkParcel;
import com.huawei.hms.ml.common.face.MLVisionPointParcel;

import app.ml.sdk.vision.core.VisionPoint;

import face.Face;
import face.FaceContour;
import face.FaceDetectorOptions;
import face.FaceEmotions;
import face.FaceFeatures;
import face.FaceLandmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaceConverter
{
    public static com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel toParcelOptions(FaceDetectorOptions configuration)
    {
        FaceDetectorOptionsParcel parcel = new FaceDetectorOptionsParcel();
        // A null configuration yields a parcel with its default field values instead of throwing.
        if (configuration != null)
        {
            parcel.a = configuration.getKeyPointType();
            parcel.b = configuration.getShapeType();
            parcel.c = configuration.getLandmarkMode();
            parcel.d = configuration.getTrackingMode();
            parcel.e = configuration.getFeatureType();
            parcel.f = configuration.isMaxSizeFaceOnly();
            parcel.g = configuration.getMinFaceProportion();
        }
        return parcel;
    }
    
    public static FaceLandmark toFaceLandmark(LandmarkParcel parcelable)
    {
        // Only the parcel's point and its c value are carried over; no other field is read.
        return new FaceLandmark(toVisionPoint(parcelable.a), parcelable.c);
    }
    
    public static FaceContour toFaceContour(FaceContourParcel parcelable)
    {
        List<VisionPoint> points = new ArrayList();
        
        // Points are converted in order, so the contour keeps the parcel's point sequence, and
        // FaceContour then builds its PointF cache from this list.
        for (MLVisionPointParcel pointParcel : parcelable.b()) {
            points.add(toVisionPoint(pointParcel));
        }
        
        return new FaceContour(parcelable.a(), points);
    }
    
    public static VisionPoint toVisionPoint(MLVisionPointParcel parcelable)
    {
        return new VisionPoint(
            parcelable.a(),
            parcelable.b(),
            parcelable.c());
    }
    
    public static Face toMLFace(FaceParcel parcel)
    {
        ArrayList landmarks = new ArrayList();
        Iterator iterator = parcel.w.iterator();
    
        while (iterator.hasNext())
        {
            LandmarkParcel landmarkParcel = (LandmarkParcel)iterator.next();
            // Null landmark entries are skipped, so the landmark list can be shorter than
            // parcel.w.
            if (landmarkParcel != null) {
                landmarks.add(toFaceLandmark(landmarkParcel));
            }
        }
    
        ArrayList contours = new ArrayList();
    
        // Contour entries are not null-checked, so a null entry throws NullPointerException from
        // toFaceContour, and that exception is rethrown unchanged. Any other Exception is
        // swallowed, keeping the contours gathered before it.
        try {
            iterator = parcel.x.iterator();
            while (iterator.hasNext())
            {
                FaceContourParcel contourParcel = (FaceContourParcel)iterator.next();
                contours.add(toFaceContour(contourParcel));
            }
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (Exception ignore)
        {
    
        }
    
        ArrayList allPoints = new ArrayList();
        List<PointF> list = parcel.y;
        // Unlike w and x, this list may be null, which leaves allPoints empty. Each PointF becomes
        // a VisionPoint built from x and y only.
        if (list != null)
        {
            Iterator pointIterator = list.iterator();
    
            while (pointIterator.hasNext())
            {
                PointF pointF = (PointF)pointIterator.next();
                allPoints.add(new VisionPoint(Float.valueOf(pointF.x), Float.valueOf(pointF.y)));
            }
        }
    
        // The seven emotion values are passed by position from j through p. Reordering either side
        // would hand each value to a different emotion.
        FaceEmotions emotions = new FaceEmotions(
            parcel.j,
            parcel.k,
            parcel.l,
            parcel.m,
            parcel.n,
            parcel.o,
            parcel.p);
    
        // The feature values mix h and i with q through u, so these parcel fields are not
        // contiguous. Keep this order matched to the FaceFeatures constructor.
        FaceFeatures features = new FaceFeatures(parcel.h,
            parcel.i,
            parcel.q,
            parcel.r,
            parcel.s,
            parcel.t,
            parcel.u);
        // Assembles the face from b, v and c through g, followed by the lists and groups built
        // above.
        return new Face(parcel.b,
            parcel.v,
            parcel.c,
            parcel.d,
            parcel.e,
            parcel.f,
            parcel.g,
            landmarks,
            contours,
            emotions,
            features,
            allPoints);
    }
}
