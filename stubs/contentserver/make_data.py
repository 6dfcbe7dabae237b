#!/usr/bin/env python3
"""Writes the data of the replacement content server (stubs/contentserver/data): the catalogue that
ContentServer filters (catalog.json), the json/ feeds, Update.json, and the files they name: plain
one-colour placeholder images (PNG, GIF), short tones (WAV), small zips in the layout the app unpacks,
and copies of fonts that this machine has, each with a preview that names it in that font (drawn by java).
Run once from the project root; the output is committed.
  python3 stubs/contentserver/make_data.py [FONT_DIR]
FONT_DIR holds Arvo-Regular.ttf, Arvo-Bold.ttf and CarroisGothicSC-Regular.ttf (Robolectric's
android-all unpacks them under /tmp/robolectric-nativeruntime-assets/fonts-*/fonts)."""
import glob, io, json, math, os, shutil, struct, subprocess, sys, tempfile, wave, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
FILES = os.path.join(OUT, "files")

COLOURS = {"Red": (229, 57, 53), "Blue": (30, 136, 229), "Green": (67, 160, 71), "Pink": (236, 64, 122),
           "Black": (33, 33, 33), "Purple": (142, 36, 170), "Orange": (251, 140, 0), "Teal": (0, 137, 123)}


def png(rgb, w=24, h=24):
    raw = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def gif(frames, w=16, h=16):
    """An animated GIF, one solid colour per frame (palette of 4, LZW with a clear code every 2 pixels)."""
    pal = (list(frames) + [(0, 0, 0)] * 4)[:4]
    out = b"GIF89a" + struct.pack("<HHBBB", w, h, 0xF1, 0, 0) + b"".join(bytes(c) for c in pal)
    out += b"!\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00"
    for i in range(len(frames)):
        out += b"!\xf9\x04\x04" + struct.pack("<H", 40) + b"\x00\x00"
        out += b"," + struct.pack("<HHHHB", 0, 0, w, h, 0) + b"\x02"
        codes = []
        for p in range(0, w * h, 2):
            codes += [4, i, i]
        codes.append(5)
        bits, n, data = 0, 0, bytearray()
        for c in codes:
            bits |= c << n
            n += 3
            while n >= 8:
                data.append(bits & 0xff)
                bits >>= 8
                n -= 8
        if n:
            data.append(bits & 0xff)
        for k in range(0, len(data), 255):
            part = data[k:k + 255]
            out += bytes([len(part)]) + bytes(part)
        out += b"\x00"
    return out + b";"


def tone(freq, ms=150, rate=8000):
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        n = rate * ms // 1000
        w.writeframes(bytes(int(128 + 90 * math.sin(2 * math.pi * freq * i / rate) * (1 - i / n)) for i in range(n)))
    return buf.getvalue()


# The JDK draws a font's name in that font (python has no font renderer here): a preview that names it.
FONT_PREVIEW = """import java.awt.*; import java.awt.image.*; import java.io.File;
public class P { public static void main(String[] a) throws Exception {
  BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB); Graphics2D g = img.createGraphics();
  g.setColor(new Color(0xF3E5F5)); g.fillRect(0, 0, 128, 128); g.setColor(new Color(0x4A148C));
  g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File(a[0])).deriveFont(13f));
  String[] lines = a[1].split("-"); FontMetrics m = g.getFontMetrics();
  for (int i = 0; i < lines.length; i++)
    g.drawString(lines[i], Math.max(2, (128 - m.stringWidth(lines[i])) / 2), 64 + (2 * i - lines.length + 1) * m.getHeight() / 2 + m.getAscent() / 2);
  javax.imageio.ImageIO.write(img, "png", new File(a[2])); } }"""


def font_preview(ttf, name):
    with tempfile.TemporaryDirectory() as tmp:
        src, out = os.path.join(tmp, "P.java"), os.path.join(tmp, "p.png")
        with open(src, "w") as f:
            f.write(FONT_PREVIEW)
        subprocess.run(["java", "-Djava.awt.headless=true", src, ttf, name, out], check=True)
        with open(out, "rb") as f:
            return f.read()


def put(rel, data):
    path = os.path.join(FILES, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data if isinstance(data, bytes) else data.encode("utf-8"))


def zipped(entries):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        for name, data in entries:
            z.writestr(zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0)), data)
    return buf.getvalue()


def shade(rgb, f):
    return tuple(max(0, min(255, int(c * f))) for c in rgb)


def feed(name, key, items):
    put("json/" + name, json.dumps({key: items}, indent=1))


DENSITIES = ["drawable-mdpi", "drawable-hdpi", "drawable-xhdpi", "drawable-xxhdpi", "drawable-xxxhdpi"]
KEY_IMAGES = ["key_unpresed", "key_presed", "sidekey_unpresed", "sidekey_presed", "spacekey_unpresed",
              "spacekey_presed", "popup_bg", "top_bg"]


def theme_zip(t, rgb):
    """The layout of the bundled default theme (assets/default_theme_zip), at the root of the zip."""
    res = {"background": "DiyBg.jpg", "font_file": "", "bg_color": "#%02X%02X%02X" % rgb,
           "normal_key_label_color": "#FFFFFF", "function_key_label_color": "#FFFFFF",
           "space_key_label_color": "#FFFFFF", "hint_color": "#DDDDDD", "popup_text_color": "#212121",
           "topmenu_color": "#FFFFFF", "package_name": t["pkg_name"], "isEdited": False}
    for k in KEY_IMAGES:
        res[k] = k + ".png"
    entries = [("description.json", json.dumps({"id": t["id"], "name": t["name"], "pkg_name": t["pkg_name"],
                                                 "is_live": str(t["live"]).lower(), "preview": "DiyResize.jpg"})),
               ("resources.json", json.dumps(res, indent=1)),
               ("DiyBg.jpg", png(rgb, 48, 32)), ("DiyResize.jpg", png(rgb, 48, 32)), ("preview.png", png(rgb, 48, 32))]
    for i, k in enumerate(KEY_IMAGES):
        entries.append((k + ".png", png(shade(rgb, 0.6 + 0.1 * (i % 4)), 12, 12)))
    return zipped(entries)


def main():
    font_dir = sys.argv[1] if len(sys.argv) > 1 else (glob.glob("/tmp/robolectric-nativeruntime-assets/fonts-*/fonts") or [""])[0]
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(FILES)

    # Themes: each in some of the four lists, one category and one colour.
    cats = ["Cute", "Love", "Neon", "Nature"]
    themes = []
    for i, (colour, rgb) in enumerate(COLOURS.items()):
        cat = cats[i % 4]
        folder = "%s%s" % (colour.lower(), cat)
        t = {"id": str(101 + i), "name": "%s %s" % (colour, cat), "folder_name": folder,
             "pkg_name": "theme.%s" % folder.lower(), "category": cat, "color": colour,
             "fregments": [f for j, f in enumerate(["Special", "Trending", "New"]) if (i + j) % 2 == 0] or ["New"],
             "live": i % 4 == 3, "is_show": "free" if i % 3 else "1", "total_count": str(50 * (i + 1))}
        if t["live"]:
            t["fregments"].append("Live")
        themes.append(t)
        put("Themes/%s.zip" % folder, theme_zip(t, rgb))
        put("Themes/%s/preview.png" % folder, png(rgb, 48, 32))
        put("Themes/%s/big_preview.png" % folder, png(rgb, 96, 64))
        put("Themes/%s/mobile_preview.%s" % (folder, "gif" if t["live"] else "png"),
            gif([rgb, shade(rgb, 0.5)], 24, 16) if t["live"] else png(rgb, 32, 56))
    categories = []
    for c in cats:
        put("Category/%s.png" % c, png(COLOURS[list(COLOURS)[cats.index(c)]]))
        categories.append({"cat_name": c, "preview_img": "Category/%s.png" % c})
    colours = []
    for c, rgb in COLOURS.items():
        put("Colors/%s.png" % c, png(rgb))
        colours.append({"color_name": c, "preview_img": "Colors/%s.png" % c})

    # Packs: stickers (<name>/thumb/NN.png + <name>/<name>/NN.jpg), GIF stickers (<name>/icon.png +
    # NN.gif), emoji art (<name>/icon.png + <name>/<name>.json artInfo), emoji styles (sheets).
    stickers, gifs, arts, emojis = [], [], [], []
    for i, (name, rgb) in enumerate([("Cats", COLOURS["Orange"]), ("Hearts", COLOURS["Pink"]), ("Stars", COLOURS["Blue"])]):
        ent = []
        for n in range(1, 4):
            ent += [("%s/thumb/%02d.png" % (name, n), png(shade(rgb, 0.5 + n / 6))),
                    ("%s/%s/%02d.jpg" % (name, name, n), png(shade(rgb, 0.5 + n / 6), 64, 64))]
        put("Stickers/%s.zip" % name, zipped(ent))
        put("Stickers/%s_preview.png" % name, png(rgb))
        put("Stickers/%s_big.png" % name, png(rgb, 96, 64))
        stickers.append({"stk_name": name, "stk_preview_image": "Stickers/%s_preview.png" % name,
                         "stk_big_preview": "Stickers/%s_big.png" % name, "stk_zip": "Stickers/%s.zip" % name,
                         "total_stk": "3", "is_show": "free" if i else "1"})
        gname = name + "Gif"
        put("GifStickers/%s.zip" % gname, zipped([("%s/icon.png" % gname, png(rgb))] + [
            ("%s/%02d.gif" % (gname, n), gif([rgb, shade(rgb, 0.4 + n / 10)])) for n in range(1, 4)]))
        put("GifStickers/%s_preview.gif" % gname, gif([rgb, shade(rgb, 0.5)]))
        put("GifStickers/%s_big.gif" % gname, gif([rgb, shade(rgb, 0.5)], 32, 24))
        gifs.append({"gif_name": gname, "gif_preview_image": "GifStickers/%s_preview.gif" % gname,
                     "gif_big_preview": "GifStickers/%s_big.gif" % gname, "gif_zip": "GifStickers/%s.zip" % gname,
                     "total_gif": "3", "is_show": "free" if i else "1"})
        aname = name + "Art"
        art = {"artInfo": [{"artid": s} for s in (["(=^.^=)", "=^..^="], ["<3 <3", "(\u2665\u203f\u2665)"], ["*.*", "\u2605 \u2606"])[i]]}
        put("EmojiArt/%s.zip" % aname, zipped([("%s/icon.png" % aname, png(rgb)), ("%s/%s.json" % (aname, aname), json.dumps(art))]))
        put("EmojiArt/%s_preview.png" % aname, png(rgb))
        put("EmojiArt/%s_big.png" % aname, png(rgb, 96, 64))
        arts.append({"emojiart_name": aname, "emojiart_preview_image": "EmojiArt/%s_preview.png" % aname,
                     "emojiart_big_preview": "EmojiArt/%s_big.png" % aname, "emojiart_zip": "EmojiArt/%s.zip" % aname,
                     "is_show": "free" if i else "1"})
    for i, (name, rgb) in enumerate([("Round", COLOURS["Orange"]), ("Flat", COLOURS["Teal"])]):
        sheet = name.lower()
        # 56 strips, each a column of 18 squares: strip n, row r holds U+1F300 + 56 * r + n (TAppEIosEmoji)
        put("Emoji/%s.zip" % name, zipped([("%s/%s_%d.png" % (name, sheet, n), png(shade(rgb, 0.6 + n / 70), 32, 32 * 18)) for n in range(56)]))
        put("Emoji/%s_preview.png" % name, png(rgb))
        put("Emoji/%s_big.png" % name, png(rgb, 96, 64))
        emojis.append({"stk_name": name, "stk_preview_image": "Emoji/%s_preview.png" % name,
                       "stk_big_preview": "Emoji/%s_big.png" % name, "stk_zip": "Emoji/%s.zip" % name,
                       "total_stk": "4", "is_show": "free" if i else "1", "NameStartWith": sheet})

    # Still backgrounds by category, animated (GIF) backgrounds.
    backgrounds = []
    for cat, names in [("Nature", ["Green", "Teal"]), ("Colour", ["Red", "Blue", "Purple"])]:
        for c in names:
            put("Backgrounds/%s/%s.jpg" % (cat, c), png(COLOURS[c], 64, 40))
            put("Backgrounds/%s/%s_thumb.jpg" % (cat, c), png(COLOURS[c]))
            backgrounds.append({"cat_name": cat, "bg_name": c, "bg_thumb": "Backgrounds/%s/%s_thumb.jpg" % (cat, c),
                                "bg": "Backgrounds/%s/%s.jpg" % (cat, c)})
    animated = []
    for c in ["Pink", "Blue", "Green"]:
        rgb = COLOURS[c]
        put("Animated/%s.gif" % c, gif([rgb, shade(rgb, 0.5)], 32, 20))
        put("Animated/%s_small.gif" % c, gif([rgb, shade(rgb, 0.5)]))
        put("Animated/%s_preview.png" % c, png(rgb))
        animated.append({"live_name": c, "live_preview": "Animated/%s_preview.png" % c,
                         "live_small_bg": "Animated/%s_small.gif" % c, "live_big_bg": "Animated/%s.gif" % c})
    feed("Animated.json", "diyGIF_background_list", animated)

    # DIY key skins: zip of density folders with the key images.
    keys = []
    for cat, names in [("Classic", ["Red", "Black"]), ("Bright", ["Orange", "Teal"])]:
        for c in names:
            rgb = COLOURS[c]
            put("Keys/%s.zip" % c, zipped([("%s/%s.9.png" % (d, k), png(shade(rgb, 0.7 + 0.1 * (j % 3)), 12, 12))
                                           for d in DENSITIES for j, k in enumerate(KEY_IMAGES)]))
            put("Keys/%s_preview.png" % c, png(rgb))
            keys.append({"key_category": cat, "key_name": c, "key_preview": "Keys/%s_preview.png" % c, "key_file": "Keys/%s.zip" % c})
    feed("Keys.json", "key_list", keys)

    # Effects and animations: zips of a folder of frames; fallings and sparkles: one image each.
    eff, anim, fall, spark = [], [], [], []
    for i, c in enumerate(["Blue", "Pink", "Orange"]):
        rgb = COLOURS[c]
        put("Effects/%s.zip" % c, zipped([("%s/%d.png" % (c, n), png(shade(rgb, 0.5 + n / 6), 16, 16)) for n in range(1, 4)]))
        put("Effects/%s_preview.png" % c, png(rgb))
        eff.append({"eff_id": str(i + 1), "eff_name": c, "eff_preview": "Effects/%s_preview.png" % c, "eff_zippath": "Effects/%s.zip" % c})
        an = c + "Wave"
        put("Animations/%s.zip" % an, zipped([("%s/%d.png" % (an, n), png(shade(rgb, 0.4 + n / 8), 32, 16)) for n in range(1, 5)]))
        put("Animations/%s_preview.gif" % an, gif([rgb, shade(rgb, 0.5)]))
        anim.append({"anim_name": an, "anim_preview": "Animations/%s_preview.gif" % an, "anim_file": "Animations/%s.zip" % an})
        put("Fallings/%s.png" % c, png(rgb, 16, 16))
        put("Fallings/%s_preview.png" % c, png(rgb))
        fall.append({"falling_name": c, "falling_preview": "Fallings/%s_preview.png" % c, "falling_file": "Fallings/%s.png" % c})
        put("Sparkles/%s.png" % c, png(shade(rgb, 1.2), 8, 8))
        put("Sparkles/%s_preview.png" % c, png(rgb))
        spark.append({"sparkle_name": c, "sparkle_preview": "Sparkles/%s_preview.png" % c, "sparkle_file": "Sparkles/%s.png" % c})
    feed("Effects.json", "effect_list", eff)
    feed("Animations.json", "anim_list", anim)
    feed("Fallings.json", "falling_list", fall)
    feed("Sparkles.json", "sparkle_list", spark)

    sounds = []
    for name, f in [("Click", 880), ("Pop", 440), ("Drop", 220)]:
        put("Sounds/%s.wav" % name, tone(f))
        put("Sounds/%s_preview.png" % name, png(COLOURS["Teal"]))
        sounds.append({"sound_name": name, "sound_preview": "Sounds/%s_preview.png" % name, "sound_file": "Sounds/%s.wav" % name})
    feed("Sounds.json", "sound_list", sounds)

    fonts = []
    for name in ["Arvo-Regular", "Arvo-Bold", "CarroisGothicSC-Regular"]:
        src = os.path.join(font_dir, name + ".ttf")
        with open(src, "rb") as f:
            put("Fonts/%s.ttf" % name, f.read())
        put("Fonts/%s.png" % name, font_preview(src, name))
        fonts.append({"font_name": name, "font_big_preview": "Fonts/%s.png" % name, "font_file": "Fonts/%s.ttf" % name})
    feed("Fonts.json", "font_list", fonts)

    # Fancy fonts: a map file of 62 strings (a-z, A-Z, 0-9), as the fancy font screen reads it.
    import string
    chars = string.ascii_lowercase + string.ascii_uppercase + string.digits
    fancy = []
    for name, uni, fn in [("Circled", True, lambda ch: "\\u%04x" % (0x24D0 + ord(ch) - 97) if ch.islower() else
                           "\\u%04x" % (0x24B6 + ord(ch) - 65) if ch.isupper() else ch),
                          ("Spaced", False, lambda ch: ch + " ")]:
        put("FancyFonts/%s.json" % name, json.dumps({"items": [fn(ch) for ch in chars]}))
        put("FancyFonts/%s.png" % name, png(COLOURS["Blue"], 64, 24))
        fancy.append({"fancy_name": name, "fancy_file": "FancyFonts/%s.json" % name,
                      "fancy_thumb": "FancyFonts/%s.png" % name, "is_unicode": uni, "is_thumb_display": False})
    feed("Fancy_Fonts.json", "fancy_list", fancy)

    # Wallpapers: categories of names under Wallpaper/PREMIUM/, each with its "<name>l.jpg" thumbnail. The 3D
    # category comes first (the hub's home preview opens category 0): zips of a folder with bg.png, layers and thumb.jpg.
    walls = []
    for title, typ, items in [("3D", "3d", [("Purple", "zip"), ("Orange", "zip")]),
                              ("Colours", "static", [("Red", "jpg"), ("Blue", "jpg"), ("Green", "jpg")]),
                              ("Live", "live", [("Pink", "gif"), ("Teal", "gif")])]:
        names = []
        for c, ext in items:
            rgb = COLOURS[c]
            name = "%s%s.%s" % (title.lower(), c, ext)
            stem = name[:-len(ext) - 1]
            data = {"jpg": lambda: png(rgb, 40, 72), "gif": lambda: gif([rgb, shade(rgb, 0.5)], 20, 36),
                    "zip": lambda: zipped([(stem + "/bg.png", png(rgb, 32, 48)), (stem + "/layer_1.png", png(shade(rgb, 0.7), 32, 48)),
                                           (stem + "/layer_2.png", png(shade(rgb, 0.4), 32, 48)), (stem + "/thumb.jpg", png(rgb))])}[ext]()
            put("Wallpaper/PREMIUM/" + name, data)
            put("Wallpaper/PREMIUM/" + stem + "l.jpg", png(rgb))
            names.append(name)
        put("Wallpaper/icons/%s.png" % title, png(COLOURS[items[0][0]]))
        walls.append({"title": title, "icon": "Wallpaper/icons/%s.png" % title, "type": typ, "items": names})
    put("json/mywall.json", json.dumps(walls, indent=1))

    put("Update.json", json.dumps({"update_detail": [{"version_code": "1", "version_name": "1.0"}]}))
    with open(os.path.join(OUT, "../../../src/main/assets/Privacypolicy.html"), "rb") as policy:
        put("Privacypolicy.html", policy.read())  # the online copy of the bundled policy

    # GIF search API: GIFs with tags; the tags list; the suggestion words.
    gif_items = []
    words = {"happy": "Orange", "love": "Pink", "cat": "Teal", "dance": "Purple", "wow": "Blue", "sad": "Black"}
    for w, c in words.items():
        for n in range(1, 5):
            rgb = shade(COLOURS[c], 0.5 + n / 8)
            gid = "%s%d" % (w, n)
            put("GIFs/%s.gif" % gid, gif([rgb, shade(rgb, 0.6)], 16, 12))
            gif_items.append({"id": gid, "title": "%s %d" % (w, n), "tags": [w, "trending"] if n == 1 else [w],
                              "dims": [16, 12], "bg_color": "#%02x%02x%02x" % rgb, "hasaudio": n == 4})
    gif_tags = [{"name": "#" + w, "searchterm": w, "image": "GIFs/%s1.gif" % w} for w in words]

    translate = {"es": {"hello": "hola", "world": "mundo", "good": "bueno", "morning": "mañana", "thank": "gracias",
                        "you": "tú", "love": "amor", "friend": "amigo", "how": "cómo", "are": "estás", "i": "yo", "yes": "sí", "no": "no"},
                 "fr": {"hello": "bonjour", "world": "monde", "good": "bon", "morning": "matin", "thank": "merci",
                        "you": "vous", "love": "amour", "friend": "ami", "how": "comment", "are": "êtes", "i": "je", "yes": "oui", "no": "non"},
                 "de": {"hello": "hallo", "world": "Welt", "good": "gut", "morning": "Morgen", "thank": "danke",
                        "you": "du", "love": "Liebe", "friend": "Freund", "how": "wie", "are": "bist", "i": "ich", "yes": "ja", "no": "nein"},
                 "hi": {"hello": "नमस्ते", "world": "दुनिया", "good": "अच्छा", "thank": "धन्यवाद", "you": "आप",
                        "love": "प्यार", "friend": "दोस्त", "yes": "हाँ", "no": "नहीं"}}

    placements = ("3dBanner 3dFull AnimatedBgFull AnimatedNatvie AnimationBanner AnimationFull ArtNative ArtReward "
                  "BatteryBoostFull CatFragNative CategoryBanner CpuCoolFull EffectBanner EffectFull EmojiActFull "
                  "EmojiActNative EmojiArtActNative ExtraCategoryFullads ExtraFullAds ExtraThemeClickFull FallingBanner "
                  "FancyThemeBackNative FancyThemeFull FontFull FunctionClickFull GifActNative GifBanner GifNative GifReward "
                  "LandeNorBanner LandeNorFull LangBanner NewNative RamBoostFull SearchNativeBanner SettingBanner SettingFull "
                  "SimpleBgFull SimpleThemeBackNative SimpleThemeFull SoundBanner SoundFull SpecialNative StickerActNative "
                  "StickerNative StickerReward TabFull ThemeClickFull ThemeNative ThemeReward TranlatorFull TrendingNative "
                  "WallBanner WallFull isCopyDataFull isShowFullOnGift isSplash isThemeSetStart isThemeSetStartNative").split()
    settings = {k: "admob" for k in placements}
    settings.update({"isAOpenShow": False, "isRemoveAdsOptionIsOn": True, "isPaidThemeShowFull": False,
                     "isSettingBackFull": False, "isSettingClickFullAds": False, "isShowCopy": False,
                     "UpdatePkg": "picture.myphoto.keyboard.myphotokeyboard"})
    # ad units and the remaining start-up settings that only this reply writes
    settings.update({k: "unit-" + k for k in ("AdmobFull AdxFull AdmobBanner AdxBanner AdmobNative AdxNative "
                                             "AdmobReward AdxReward AOpen AOpenx").split()})
    settings.update({"BackNative": "admob", "ClickCount": 3, "ClickDialogShowFull": False, "ShowAdsinIntro": True,
                     "isAdxmobPreLoad": False, "isGift": True, "isPaidThemeShow": True, "withHandler": False})
    settings.update({k: "picture.myphoto.keyboard.myphotokeyboard" for k in "CurrPkg InPkg1 InPkg2 InPkg3 InPkg4".split()})

    catalog = {"themes": themes, "categories": categories, "colors": colours, "stickers": stickers, "gifs": gifs,
               "emoji_art": arts, "emoji": emojis, "backgrounds": backgrounds, "gif_api": {"gifs": gif_items, "tags": gif_tags},
               "translate": translate, "apps": {"picture.myphoto.keyboard.myphotokeyboard": settings}}
    with open(os.path.join(OUT, "catalog.json"), "w", encoding="utf-8") as f:
        json.dump(catalog, f, indent=1, ensure_ascii=False)


if __name__ == "__main__":
    main()
