// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. The QR image of an in-store order (notes/server-api.md §10).
package net.dalsatec.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * A QR code (version 2, error correction L, byte mode, mask 0: up to 32 bytes of text) drawn as a
 * PNG, so the merchant's scanner can read an order's voucher.
 */
final class QrCode {
	private static final int SIZE = 25;
	private static final int DATA_CODEWORDS = 34;
	private static final int EC_CODEWORDS = 10;

	private final boolean[][] dark = new boolean[SIZE][SIZE];
	private final boolean[][] function = new boolean[SIZE][SIZE];

	private QrCode() {
	}

	/** The text as a QR code PNG, 8 pixels a module with a 4-module quiet zone. */
	static byte[] png(String text) {
		QrCode qr = new QrCode();
		qr.encode(text.getBytes(StandardCharsets.UTF_8));
		int scale = 8;
		int quiet = 4;
		int pixels = (SIZE + 2 * quiet) * scale;
		BufferedImage image = new BufferedImage(pixels, pixels, BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < pixels; y++) {
			for (int x = 0; x < pixels; x++) {
				int row = y / scale - quiet;
				int col = x / scale - quiet;
				boolean on = row >= 0 && row < SIZE && col >= 0 && col < SIZE && qr.dark[row][col];
				image.setRGB(x, y, on ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private void encode(byte[] text) {
		if (text.length > DATA_CODEWORDS - 2) {
			throw new IllegalArgumentException("too long for a version 2 QR code: " + text.length + " bytes");
		}
		drawFunctionPatterns();
		byte[] data = dataCodewords(text);
		byte[] ec = remainder(data);
		byte[] all = new byte[DATA_CODEWORDS + EC_CODEWORDS];
		System.arraycopy(data, 0, all, 0, DATA_CODEWORDS);
		System.arraycopy(ec, 0, all, DATA_CODEWORDS, EC_CODEWORDS);
		drawCodewords(all);
		// mask 0: invert where (row + column) is even
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				if (!function[y][x] && (x + y) % 2 == 0) {
					dark[y][x] = !dark[y][x];
				}
			}
		}
		drawFormatBits();
	}

	/** Mode 0100 (byte), an 8-bit count, the bytes, a terminator, then pad bytes 0xEC 0x11. */
	private static byte[] dataCodewords(byte[] text) {
		int[] bits = new int[DATA_CODEWORDS * 8];
		int n = 0;
		n = append(bits, n, 0x4, 4);
		n = append(bits, n, text.length, 8);
		for (byte b : text) {
			n = append(bits, n, b & 0xFF, 8);
		}
		n = Math.min(n + 4, bits.length); // terminator (zeros)
		n = (n + 7) / 8 * 8;
		for (int pad = 0xEC; n < bits.length; pad ^= 0xEC ^ 0x11) {
			n = append(bits, n, pad, 8);
		}
		byte[] data = new byte[DATA_CODEWORDS];
		for (int i = 0; i < bits.length; i++) {
			data[i / 8] |= bits[i] << (7 - i % 8);
		}
		return data;
	}

	private static int append(int[] bits, int n, int value, int length) {
		for (int i = length - 1; i >= 0; i--) {
			bits[n++] = (value >>> i) & 1;
		}
		return n;
	}

	/** The Reed-Solomon error correction codewords over GF(256) (polynomial 0x11D). */
	private static byte[] remainder(byte[] data) {
		int[] divisor = new int[EC_CODEWORDS];
		divisor[EC_CODEWORDS - 1] = 1;
		int root = 1;
		for (int i = 0; i < EC_CODEWORDS; i++) {
			for (int j = 0; j < EC_CODEWORDS; j++) {
				divisor[j] = multiply(divisor[j], root);
				if (j + 1 < EC_CODEWORDS) {
					divisor[j] ^= divisor[j + 1];
				}
			}
			root = multiply(root, 0x02);
		}
		int[] result = new int[EC_CODEWORDS];
		for (byte b : data) {
			int factor = (b & 0xFF) ^ result[0];
			System.arraycopy(result, 1, result, 0, EC_CODEWORDS - 1);
			result[EC_CODEWORDS - 1] = 0;
			for (int i = 0; i < EC_CODEWORDS; i++) {
				result[i] ^= multiply(divisor[i], factor);
			}
		}
		byte[] ec = new byte[EC_CODEWORDS];
		for (int i = 0; i < EC_CODEWORDS; i++) {
			ec[i] = (byte) result[i];
		}
		return ec;
	}

	private static int multiply(int x, int y) {
		int z = 0;
		for (int i = 7; i >= 0; i--) {
			z = (z << 1) ^ ((z >>> 7) * 0x11D);
			z ^= ((y >>> i) & 1) * x;
		}
		return z;
	}

	private void drawFunctionPatterns() {
		for (int i = 0; i < SIZE; i++) {
			set(6, i, i % 2 == 0);
			set(i, 6, i % 2 == 0);
		}
		finder(3, 3);
		finder(SIZE - 4, 3);
		finder(3, SIZE - 4);
		for (int dy = -2; dy <= 2; dy++) {
			for (int dx = -2; dx <= 2; dx++) {
				set(18 + dx, 18 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
			}
		}
		drawFormatBits(); // reserves the format areas; drawn again after masking
	}

	private void finder(int cx, int cy) {
		for (int dy = -4; dy <= 4; dy++) {
			for (int dx = -4; dx <= 4; dx++) {
				int x = cx + dx;
				int y = cy + dy;
				if (x >= 0 && x < SIZE && y >= 0 && y < SIZE) {
					int d = Math.max(Math.abs(dx), Math.abs(dy));
					set(x, y, d != 2 && d != 4);
				}
			}
		}
	}

	/** Level L (01) and mask 0, BCH-coded and masked with 101010000010010. */
	private void drawFormatBits() {
		int data = 1 << 3;
		int rem = data;
		for (int i = 0; i < 10; i++) {
			rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
		}
		int bits = (data << 10 | rem) ^ 0x5412;
		for (int i = 0; i <= 5; i++) {
			set(8, i, bit(bits, i));
		}
		set(8, 7, bit(bits, 6));
		set(8, 8, bit(bits, 7));
		set(7, 8, bit(bits, 8));
		for (int i = 9; i < 15; i++) {
			set(14 - i, 8, bit(bits, i));
		}
		for (int i = 0; i < 8; i++) {
			set(SIZE - 1 - i, 8, bit(bits, i));
		}
		for (int i = 8; i < 15; i++) {
			set(8, SIZE - 15 + i, bit(bits, i));
		}
		set(8, SIZE - 8, true); // the dark module
	}

	/** The codewords in the zigzag of column pairs from the bottom right, skipping function modules. */
	private void drawCodewords(byte[] codewords) {
		int i = 0;
		for (int right = SIZE - 1; right >= 1; right -= 2) {
			if (right == 6) {
				right = 5;
			}
			for (int vert = 0; vert < SIZE; vert++) {
				for (int j = 0; j < 2; j++) {
					int x = right - j;
					boolean upward = ((right + 1) & 2) == 0;
					int y = upward ? SIZE - 1 - vert : vert;
					if (!function[y][x] && i < codewords.length * 8) {
						dark[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
						i++;
					}
				}
			}
		}
	}

	private void set(int x, int y, boolean on) {
		dark[y][x] = on;
		function[y][x] = true;
	}

	private static boolean bit(int value, int i) {
		return ((value >>> i) & 1) != 0;
	}
}
