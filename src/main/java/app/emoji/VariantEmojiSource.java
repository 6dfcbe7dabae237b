package app.emoji;

/**
 * The skin-tone variants the user chose.
 */
public interface VariantEmojiSource {
}
