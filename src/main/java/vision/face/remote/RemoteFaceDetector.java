/*
 * Runs face detection through a dynamically loaded remote delegate, held in a lazily created
 * singleton. detectFaces packs an image frame into a FaceFrameParcel and converts the options. It
 * then calls detectRaw, which initializes the delegate on first use, and filters and converts the
 * returned FaceParcels, optionally keeping only the largest face. prepare loads the loader and
 * rechecks availability, while release destroys an initialized delegate and resets the
 * availability gate. The initialized flag is shared by synchronized methods, and failures are
 * logged and turned into empty results or -1 instead of being thrown.
 */
package vision.face.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel;
import com.huawei.hms.ml.common.face.FaceFrameParcel;
import com.huawei.hms.ml.common.face.FaceParcel;
import com.huawei.hms.ml.common.face.IRemoteFaceDetectorDelegate;

import app.ml.sdk.vision.core.AnalyzerConfig;
import app.ml.sdk.vision.core.ImageFrame;

import dynamic.loader.InitializerFactory;

import face.Face;
import face.FaceDetectorOptions;

import ml.availability.MlAvailabilityGate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoteFaceDetector
{
    private static final String TAG = "b";
    
    private static volatile Object LOCK = new Object();
    
    private static final int ERROR_RESULT = -1;
    
    /**
     * Set only after initialize returns a non-negative code and cleared by release, so a failed
     * initialize is tried again on the next detectRaw.
     */
    private boolean initialized = false;
    
    // Inverts the 1/2 values of the landmark and tracking modes for the remote detector
    private FaceDetectorOptions flipOptions(FaceDetectorOptions options)
    {
        // Tracking 2 becomes 1 and every other tracking value becomes 2. Landmark 1 becomes 2 and
        // every other landmark value, for example 0, becomes 1. All remaining fields are copied
        // unchanged.
        int tracking = 2;
        int landmark = options.getLandmarkMode() == 1 ? 2 : 1;
        if (options.getTrackingMode() == 2) tracking = 1;
        return new FaceDetectorOptions(options.getKeyPointType(),
            options.getShapeType(),
            landmark,
            tracking,
            options.getFeatureType(),
            options.isMaxSizeFaceOnly(),
            options.getMinFaceProportion());
    }
    
    private RemoteFaceDetector() {}
    
    /**
     * Mutates the parcel before conversion: key point type 0 clears its landmarks and shape type 3
     * clears its contours, so the resulting Face carries empty lists for them.
     */
    private boolean shouldKeepFace(FaceParcel parcel, ImageFrame frame, FaceDetectorOptions options)
    {
        if (options.getKeyPointType() == 0)
        {
            parcel.w = new ArrayList<>();
        }
        
        if (options.getShapeType() == 3)
        {
            parcel.x = new ArrayList<>();
        }
        
        // Faces not larger than the minimum proportion of the frame height are dropped
        float th = options.getMinFaceProportion();
        // The check runs only for a proportion within [0, 1] and for format types other than 0 and
        // 2. For example, a c value of 50 in a 1000-high frame gives 0.05, which is dropped at
        // threshold 0.1 and kept at 0.04. A zero size or a zero height always drops the face.
        if ((th >= 0) && (th <= 1) && (frame.getProperty().getFormatType() != 0) && (frame.getProperty().getFormatType() != 2))
        {
            float frameHeight = frame.getProperty().getHeight();
            float faceSize = parcel.c;
            if ((faceSize == 0) || (frameHeight == 0) || ((faceSize / frameHeight) <= th))
            {
                return false;
            }
        }
        
        return true;
    }
    
    public static RemoteFaceDetector getInstance()
    {
        // The holder class is initialized by the JVM on first access, so the single instance is
        // created lazily, exactly once, and without explicit locking.
        return RemoteFaceDetector.InstanceHolder.INSTANCE;
    }
    
    private void initializeLoader(Context context)
    {
        MlAvailabilityGate.getInstance().recheck(context, InitializerFactory.getFaceLoader());
    }
    
    public synchronized void destroy(Context context)
    {
        // Does nothing when the loader has no delegate. A failing destroy is only logged, and the
        // initialized flag is left to the caller.
        IInterface iDelegate=InitializerFactory.getFaceLoader().b();
        if (iDelegate == null) {
            return;
        }
        try {
            ((IRemoteFaceDetectorDelegate) iDelegate).destroy();
        }
        catch (Exception e)
        {
           SmartLog.e(TAG, "Destroy Exception e: " + e);
        }
    }
    
    public synchronized List<FaceParcel> detectRaw(Context context, Bundle bundle, FaceFrameParcel frameParcel, FaceDetectorOptionsParcel optionsParcel)
    {
        ArrayList arrayList = new ArrayList();
        // Initialization is tried on the first call, after a failed attempt and after release. A
        // negative code leaves the result empty.
        if (!initialized)
        {
            if (initialize(context) >= 0)
            {
                initialized = true;
            }
        }
        if (!initialized) {
            return arrayList;
        }
        IInterface iDelegate=InitializerFactory.getFaceLoader().b();
        if (iDelegate == null) {
            return arrayList;
        }
        try {
            // The delegate's list is returned as is, and any exception falls through to the empty
            // list.
            return ((IRemoteFaceDetectorDelegate) iDelegate).detect(bundle, frameParcel, optionsParcel);
        }
        catch (Exception e)
        {
            SmartLog.e(TAG, "Detect Exception e: " + e);
        }
        return arrayList;
    }
    
    public List<Face> detectFaces(ImageFrame frame, FaceDetectorOptions options, AnalyzerConfig config)
    {
        List arrayList = new ArrayList<>();
        
        FaceFrameParcel parcel = new FaceFrameParcel();
        // Format code 17 is sent for byte-buffer input and replaced by 117 when the bitmap is used
        // instead.
        int format = 17;
        
        try
        {
            ByteBuffer buffer=frame.getByteBuffer();
            
            // Reading all remaining bytes moves the frame buffer's position to its limit, so a
            // second read of the same frame finds it empty and falls back to the bitmap.
            if ((buffer != null) && (buffer.remaining() != 0))
            {
                byte[] bytes=new byte[buffer.remaining()];
                buffer.get(bytes,0,buffer.remaining());
                parcel.i(bytes);
            }
            else
            {
                parcel.h(frame.getBitmap());
                format = 117;
            }
    
            parcel.n(frame.getProperty().getFrameId());
            parcel.m(frame.getProperty().getFormatType());
            parcel.setWidth(frame.getProperty().getWidth());
            parcel.setHeight(frame.getProperty().getHeight());
            parcel.k(format);
            parcel.l(frame.getProperty().getRotation());
            
            // The remote side receives the flipped landmark and tracking modes, while
            // shouldKeepFace below filters with the caller's original options.
            FaceDetectorOptionsParcel optionsParcel = FaceConverter.toParcelOptions(flipOptions(options));
    
            Bundle bundle = config.getBundle();
            List<FaceParcel> faceParcels = detectRaw(config.getContext(), bundle, parcel, optionsParcel);
            for (FaceParcel faceParcel : faceParcels)
            {
                if (shouldKeepFace(faceParcel, frame, options))
                {
                    arrayList.add(FaceConverter.toMLFace(faceParcel));
                }
            }
            
            // Keep only the face with the largest area, width times height
            if ((options.isMaxSizeFaceOnly()) && (!arrayList.isEmpty()))
            {
                Face maxFace = null;
                for (Iterator it = arrayList.iterator(); it.hasNext();)
                {
                    Face face = (Face)it.next();
                    // The comparison is <=, so a later face of equal area replaces the earlier
                    // one: areas 100, 200, 200 keep the third face.
                    if ((maxFace == null) || ((maxFace.getWidth() * maxFace.getHeight()) <= (face.getWidth() * face.getHeight())))
                    {
                        maxFace = face;
                    }
                }
                // A fresh list replaces the filtered one, so the result holds exactly one face.
                arrayList = new ArrayList<>();
                arrayList.add(maxFace);
            }
        }
        catch (RuntimeException e)
        {
            // A failure while packing, detecting or converting is logged, and the faces collected
            // up to that point are still returned.
            SmartLog.e(TAG, "detect exception e: " + e.getMessage());
        }
        catch (Exception exception)
        {
            SmartLog.e(TAG, "detect exception e:  " + exception.getMessage());
        }
        return arrayList;
    }
    
    public boolean isSupportedType(int type)
    {
        // Every type is reported as supported.
        return true;
    }
    
    public synchronized int initialize(Context context)
    {
        // Returns -1 when there is no delegate or the call throws. Otherwise it returns the
        // delegate's own code, initialized with the wrapped loader context and a default options
        // parcel.
        com.huawei.hms.mlsdk.a.b loader=InitializerFactory.getFaceLoader();
    
        IInterface iDelegate = loader.b();
        if (iDelegate == null) {
            return -1;
        }
        else
        try {
            Context loaderContext = loader.c();
            return ((IRemoteFaceDetectorDelegate) iDelegate).initialize(ObjectWrapper.wrap(loaderContext), new FaceDetectorOptionsParcel());
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize Exception e: " + e);
            return -1;
        }
    }
    
    public boolean isAvailable(Context context)
    {
        return MlAvailabilityGate.getInstance().checkAvailability(context, InitializerFactory.getFaceLoader());
    }
    
    public synchronized void prepare(Context context)
    {
        // The loader is given the context first, then availability is rechecked against that same
        // loader.
        InitializerFactory.getFaceLoader().a(context);
        initializeLoader(context);
    }
    
    public synchronized void release(Context context)
    {
        // destroy runs only for an initialized delegate, and clearing the flag makes the next
        // detectRaw initialize again. The availability gate is reset either way.
        if (initialized)
        {
            destroy(context);
            initialized = false;
        }
        MlAvailabilityGate.getInstance().init(context);
    }
    
    public static final class InstanceHolder
    {
        public static final RemoteFaceDetector INSTANCE = new RemoteFaceDetector();
        
        private InstanceHolder() {}
    }
}
