package app.filepicker;

import java.util.List;

/** Gets the picked files once FilePickerTask has made them local files. */
public interface FilesChosenListener {
    void onFilesSelected(List<FileItem> files);
}
