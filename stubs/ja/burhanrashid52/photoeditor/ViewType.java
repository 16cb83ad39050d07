// Stand-in for the unserved library ja.burhanrashid52:photoeditor 1.x: a small working editor with the members the project calls.
package ja.burhanrashid52.photoeditor;

/** Kinds of view the editor adds over the photo. */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
