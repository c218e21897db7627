package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.io.IOException;

/** Stand-in for the image-loading library (Glide): loads a frame of a video file into an ImageView. */
public class ImageLoader {

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public Request load(String path) {
        return new Request(path);
    }

    /** A load of one video file. */
    public static class Request {
        private final String path;

        Request(String path) {
            this.path = path;
        }

        /** Sets a frame of the video; leaves the view as it is when there is none. */
        public void into(ImageView view) {
            // The frame is decoded on the calling thread, while Glide loads in the background.
            Bitmap frame = null;
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                frame = retriever.getFrameAtTime();
            } catch (RuntimeException | IOException e) {
                // not a readable video: no frame
            }
            if (frame != null) {
                view.setImageBitmap(frame);
            }
        }
    }
}
