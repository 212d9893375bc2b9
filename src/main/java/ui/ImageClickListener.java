package ui;

/**
 * Marks what RichTextView hands image taps to; RichTextView opens the viewer for it.
 */
public interface ImageClickListener {
}
