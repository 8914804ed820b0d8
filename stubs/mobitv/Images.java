// Stands in for the image side of the app's backend: the captcha picture of auth/get-captcha and
// the plain placeholder pictures behind the catalogue's image links.
package mobitv;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Images {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Images() {
    }

    /**
     * The text drawn in dark letters on a light ground, each letter slightly turned, with a few
     * crossing lines.
     */
    static byte[] captcha(String text, Random random) {
        int width = 30 * text.length() + 20;
        int height = 50;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 238, 242));
        g.fillRect(0, 0, width, height);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            double angle = (random.nextDouble() - 0.5) * 0.5;
            int x = 12 + i * 30;
            int y = 36;
            g.rotate(angle, x + 10, y - 10);
            g.setColor(new Color(20 + random.nextInt(60), 30 + random.nextInt(60), 60 + random.nextInt(80)));
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            g.rotate(-angle, x + 10, y - 10);
        }
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(120 + random.nextInt(80), 120 + random.nextInt(80), 120 + random.nextInt(80)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.dispose();
        return png(image);
    }

    /**
     * One solid colour picked from the name, so each image link shows its own plain tile.
     */
    static byte[] placeholder(String name) {
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65535f, 0.45f, 0.55f);
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
