/*
 * Defines the listener that receives a VideoCatalog after a scan has loaded.
 */
package renritor.app.hdvideoplayer.newMethord1;

public interface VideoCatalogCallbacks {
    public interface Listener {
        void onCatalogLoaded(VideoCatalog catalog);
    }
}
