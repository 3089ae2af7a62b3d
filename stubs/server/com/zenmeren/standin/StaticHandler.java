/*
 * Backend stand-in (test code, not the product's server): the images the seeded data points at
 * ({BASE}/static/<name>.png, a small PNG of a colour taken from the name) and the files the app
 * uploaded ({BASE}/uploads/<name>, as sent), and the page the world's reset_password_url opens.
 */
package com.zenmeren.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class StaticHandler implements Area {

    @Override
    public void register(Router router) {
        router.get("/static/{name}", this::image);
        router.get("/uploads/{name}", this::upload);
        router.get("/password/forgot/{token}", this::forgotPassword);
    }

    /** The page "forgot password" opens (the world's reset_password_url). */
    private Reply forgotPassword(Call call) {
        String html = "<html><body><h1>Password reset</h1><p>Quiz " + call.param("token")
                + " (backend stand-in)</p></body></html>";
        return Reply.raw(200, "text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Reply image(Call call) throws Exception {
        String name = call.param("name");
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f);
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.raw(200, "image/png", out.toByteArray());
    }

    private Reply upload(Call call) {
        byte[] bytes = call.store.upload(call.param("name"));
        if (bytes == null) {
            return Reply.notFound(call.path);
        }
        return Reply.raw(200, "application/octet-stream", bytes);
    }
}
