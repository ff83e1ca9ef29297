// Stand-in for the app's backend: the files it serves. /media/<name> comes from stubs/media (a 2-second test clip as
// HLS and as DASH), /pages/<name>.html from stubs/pages, and /images/<name>.png is a plain PNG made on
// request in a colour drawn from the name.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Assets {

    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    private final File media;
    private final File pages;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    Assets(File root) {
        this.media = new File(root, "media");
        this.pages = new File(root, "pages");
    }

    void media(Call call, String name) throws IOException {
        File file = file(this.media, name);
        if (file == null) {
            call.json(404, Call.error("not_found", "No such media file."));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        call.send(200, type(name), data);
    }

    void page(Call call, String name) throws IOException {
        File file = file(this.pages, name);
        if (file == null) {
            call.send(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes("UTF-8"));
            return;
        }
        call.send(200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    void image(Call call, String name) throws IOException {
        if (!name.endsWith(".png") || !NAME.matcher(name).matches()) {
            call.json(404, Call.error("not_found", "Images are /images/<name>.png."));
            return;
        }
        byte[] png = this.images.get(name);
        if (png == null) {
            String key = name.substring(0, name.length() - 4);
            float hue = (key.hashCode() & 0xffff) / 65536f;
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Color.HSBtoRGB(hue, 0.55f, 0.75f));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            this.images.put(name, png);
        }
        call.send(200, "image/png", png);
    }

    private static File file(File dir, String name) {
        if (!NAME.matcher(name).matches()) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }

    private static String type(String name) {
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".ts")) {
            return "video/mp2t";
        } else if (name.endsWith(".mpd")) {
            return "application/dash+xml";
        } else if (name.endsWith(".m4s")) {
            return "video/iso.segment";
        }
        return "application/octet-stream";
    }
}
