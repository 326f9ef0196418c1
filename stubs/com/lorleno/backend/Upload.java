// Stand-in for Qiniu's upload host (form upload to "/", chunked mkblk/bput/mkfile): stores the bytes
// in Store by key; the backend stand-in serves them back at <base>file/<key>.
package com.lorleno.backend;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

class Upload {

    static class Answer {
        final int status;
        final String json;

        Answer(int status, Object body) {
            this.status = status;
            this.json = BackendServer.GSON.toJson(body);
        }
    }

    static boolean isChunkPath(String path) {
        return path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/");
    }

    private static Answer error(int status, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", text);
        return new Answer(status, m);
    }

    private static Answer stored(String key, Store.StoredFile file) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hash", file.hash);
        m.put("key", key);
        return new Answer(HttpURLConnection.HTTP_OK, m);
    }

    /** Form upload: multipart fields token, key and file. */
    static Answer form(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return error(HttpURLConnection.HTTP_BAD_REQUEST, "no boundary");
        }
        Map<String, byte[]> fields = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                break;
            }
            String name = null;
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition")) {
                    int i = h.indexOf("name=\"");
                    if (i >= 0) {
                        name = h.substring(i + 6, h.indexOf('"', i + 6));
                    }
                }
            }
            if (name != null) {
                byte[] data = new byte[next - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                fields.put(name, data);
            }
            pos = next + 2;
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : null;
        byte[] file = fields.get("file");
        if (file == null) {
            return error(HttpURLConnection.HTTP_BAD_REQUEST, "file is empty");
        }
        synchronized (Store.get()) {
            if (!Store.get().uploadTokenValid(token)) {
                return error(HttpURLConnection.HTTP_UNAUTHORIZED, "bad token");
            }
            String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : null;
            if (key == null || key.isEmpty()) {
                key = BackendServer.sha1Hex(file);
            }
            return stored(key, Store.get().putFile(key, file));
        }
    }

    /** Chunked upload: mkblk/<size> and bput/<ctx>/<offset> collect a block, mkfile joins the blocks. */
    static Answer chunk(String path, String authorization, byte[] body, String base) {
        String token = authorization != null && authorization.startsWith("UpToken ")
                ? authorization.substring("UpToken ".length()).trim() : null;
        String[] seg = path.substring(1).split("/");
        synchronized (Store.get()) {
            Store store = Store.get();
            if (!store.uploadTokenValid(token)) {
                return error(HttpURLConnection.HTTP_UNAUTHORIZED, "bad token");
            }
            if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
                String ctx;
                if (seg[0].equals("mkblk")) {
                    ctx = "blk" + Store.randomHex(8);
                    store.blocks.put(ctx, new ByteArrayOutputStream());
                } else {
                    ctx = seg.length > 1 ? seg[1] : "";
                    if (!store.blocks.containsKey(ctx)) {
                        return error(701, "block not found");
                    }
                }
                ByteArrayOutputStream block = store.blocks.get(ctx);
                block.write(body, 0, body.length);
                CRC32 crc = new CRC32();
                crc.update(body);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ctx", ctx);
                m.put("checksum", BackendServer.sha1Hex(body));
                m.put("crc32", crc.getValue());
                m.put("offset", block.size());
                m.put("host", base.substring(0, base.length() - 1));
                m.put("expired_at", System.currentTimeMillis() / 1000 + 86400);
                return new Answer(HttpURLConnection.HTTP_OK, m);
            }
            // mkfile/<size>[/key/<base64 key>][/mimeType/...][/x:...]
            String key = null;
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = store.blocks.remove(ctx.trim());
                if (block == null) {
                    return error(701, "block not found");
                }
                byte[] b = block.toByteArray();
                whole.write(b, 0, b.length);
            }
            byte[] file = whole.toByteArray();
            if (key == null || key.isEmpty()) {
                key = BackendServer.sha1Hex(file);
            }
            return stored(key, store.putFile(key, file));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
