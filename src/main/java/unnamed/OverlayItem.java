package unnamed;

/**
 * One overlay choice: the thumbnail shown in the list and the image laid over the photo.
 */
public class OverlayItem {
    public int thumbRes;
    public int imageRes;

    public OverlayItem(int thumbRes, int imageRes) {
        this.thumbRes = thumbRes;
        this.imageRes = imageRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
