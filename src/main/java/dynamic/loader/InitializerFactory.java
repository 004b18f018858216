/*
 * Static accessors that return each feature's shared initializer through its getInstance(), typed
 * as com.huawei.hms.mlsdk.a.b. For object, label, face, image segmentation and card recognition,
 * this is the singleton of the matching AbstractInitializer subclass, so its cached context and
 * delegate are shared by every caller.
 */
package dynamic.loader;

import dynamic.loader.face.FaceInitializer;
import dynamic.loader.icr.IcrInitializer;
import dynamic.loader.imgseg.ImageSegInitializer;
import dynamic.loader.label.LabelInitializer;
import dynamic.loader.object.ObjectInitializer;
import ml.ocr.loader.OcrCreatorProvider;

public class InitializerFactory {
    //小程序上下文context 分为 全量sdk上下文 和 小程序sdk上下文 两种
    //获取class时：使用本地 context 或 remote_context 的classloader

    public static com.huawei.hms.mlsdk.a.b getObjectLoader() {//物体识别
        return ObjectInitializer.getInstance();
    }

    public static com.huawei.hms.mlsdk.a.b getLabelLoader() {//图像分类
        return LabelInitializer.getInstance();
    }

    public static com.huawei.hms.mlsdk.a.b getFaceLoader() {//人脸
        return FaceInitializer.getInstance();
    }

    public static com.huawei.hms.mlsdk.a.b getOcrLoader() {//文本识别
        // OCR comes from a provider in another package rather than from a dynamic.loader
        // initializer.
        return OcrCreatorProvider.getInstance();
    }

    public static com.huawei.hms.mlsdk.a.b getImageSegLoader() {//图像分割
        return ImageSegInitializer.getInstance();
    }

    public static com.huawei.hms.mlsdk.a.b getIcrLoader() {//卡证识别
        return IcrInitializer.getInstance();
    }
}
