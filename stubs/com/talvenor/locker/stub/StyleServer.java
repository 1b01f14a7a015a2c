// Plain stand-in for the style server (style-server.example) on this machine: it paints uploads in a few plain styles.
package com.talvenor.locker.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers, as a proxy would see them (the app reaches it through http.proxyHost/http.proxyPort):
 * POST /file/uploadimg.ai (multipart, part "ImagePath") gives {"data":imgName};
 * GET /file/uploadimgdata.ai?imgName=..&moduleCode=gray|sepia|invert gives {"data":path of the painted picture};
 * GET of that path gives the JPEG. Unknown names, codes or paths get 404.
 */
public class StyleServer {
    private final Map<String, BufferedImage> mUploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mResults = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /** Listens on 127.0.0.1:port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "{\"msg\":\"server error\"}");
            }
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/file/uploadimg.ai") && exchange.getRequestMethod().equals("POST")) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                    filePart(readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"))));
            if (image == null) {
                send(exchange, 400, "{\"msg\":\"not an image\"}");
                return;
            }
            String name = "img" + (mUploads.size() + 1);
            mUploads.put(name, image);
            send(exchange, 200, "{\"data\":\"" + name + "\"}");
        } else if (path.equals("/file/uploadimgdata.ai")) {
            String name = param(query, "imgName"), code = param(query, "moduleCode");
            BufferedImage image = name == null ? null : mUploads.get(name);
            BufferedImage painted = image == null ? null : paint(image, code);
            if (painted == null) {
                send(exchange, 404, "{\"msg\":\"unknown image or style\"}");
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(painted, "jpg", jpeg);
            String resultPath = "/file/result/" + name + "_" + code + ".jpg";
            mResults.put(resultPath, jpeg.toByteArray());
            send(exchange, 200, "{\"data\":\"" + resultPath + "\"}");
        } else if (mResults.containsKey(path)) {
            send(exchange, 200, mResults.get(path), "image/jpeg");
        } else {
            send(exchange, 404, "{\"msg\":\"not found\"}");
        }
    }

    /** A copy of the picture in the style, or null for an unknown style. */
    private static BufferedImage paint(BufferedImage source, String code) {
        int w = source.getWidth(), h = source.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = source.getRGB(x, y), r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int l = (r * 3 + g * 6 + b) / 10;
                if ("gray".equals(code)) {
                    r = g = b = l;
                } else if ("sepia".equals(code)) {
                    r = Math.min(255, l + 40);
                    g = Math.min(255, l + 20);
                    b = l;
                } else if ("invert".equals(code)) {
                    r = 255 - r;
                    g = 255 - g;
                    b = 255 - b;
                } else {
                    return null;
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    /** The bytes of the multipart body's file part. */
    private static byte[] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return new byte[0];
        }
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int filename = indexOf(body, "filename=".getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = filename < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), filename);
        int end = start < 0 ? -1 : indexOf(body, boundary, start);
        if (end < 0) {
            return new byte[0];
        }
        byte[] part = new byte[end - start - 4];
        System.arraycopy(body, start + 4, part, 0, part.length);
        return part;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String param(String query, String key) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }
}
