// Stand-in for the B4X encryption library (password-based AES-GCM), written from its callers in this project.
package anywheresoftware.b4x.object;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.security.SecureRandom;
import java.util.Arrays;

/** Output layout: 16-byte salt, 12-byte IV, then the AES-GCM cipher text with its tag. */
public class B4XEncryption {
    private static final int SALT = 16, IV = 12, ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] Encrypt(byte[] data, String password) throws Exception {
        byte[] salt = new byte[SALT], iv = new byte[IV];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
        byte[] out = new byte[SALT + IV + enc.length];
        System.arraycopy(salt, 0, out, 0, SALT);
        System.arraycopy(iv, 0, out, SALT, IV);
        System.arraycopy(enc, 0, out, SALT + IV, enc.length);
        return out;
    }

    public byte[] Decrypt(byte[] data, String password) throws Exception {
        byte[] salt = Arrays.copyOfRange(data, 0, SALT), iv = Arrays.copyOfRange(data, SALT, SALT + IV);
        return cipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(data, SALT + IV, data.length - SALT - IV);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
}
