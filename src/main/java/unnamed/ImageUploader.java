package unnamed;

import java.util.List;

/**
 * 图片处理完成的回调。
 */
public class ImageUploader {

    public interface Callback {
        void onImagesUploaded(List<String> paths);
    }
}
