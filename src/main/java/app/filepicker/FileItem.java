package app.filepicker;

import java.util.ArrayList;
import java.util.List;

/** A picked file: where it is (a path or a content/file URI until FilePickerTask copies it), its folder and kind. */
public class FileItem {
    private String path;
    private String directory;
    private String type;

    public static List<FileItem> fromPaths(List<String> paths) {
        List<FileItem> items = new ArrayList<>(paths.size());
        for (String p : paths) {
            FileItem item = new FileItem();
            item.setPath(p);
            items.add(item);
        }
        return items;
    }

    /** Same as fromPaths: the URI strings are resolved when the task runs. */
    public static List<FileItem> fromUris(List<String> uris) {
        return fromPaths(uris);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The same value as getPath(). */
    public String getFilePath() {
        return path;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
