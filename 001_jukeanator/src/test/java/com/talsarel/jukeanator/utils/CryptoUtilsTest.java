package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The licence data is stored and exchanged with CryptoUtils under a key derived as the view
 * derives it (PBKDF2WithHmacSHA1, 1024 iterations, 128 bits, used as an AES key). The test uses
 * its own password and salt.
 */
public class CryptoUtilsTest {

  private static SecretKeySpec key(String password, String salt) throws Exception {
    // The same password, salt, 1024 iterations and 128 bits always derive the same key. getBytes
    // uses the platform charset, and these ASCII salts give the same bytes under any of them.
    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 1024, 128);
    byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    return new SecretKeySpec(derived, "AES");
  }

  @Test(timeout = 30000)
  public void encryptedTextIsBase64AndOnlyTheSameKeyReadsIt() throws Exception {
    SecretKeySpec key = key("test-password", "test-salt");
    // The non-ASCII letters check that the text's characters survive the round trip.
    String text = "Zoë Müller <zoe@example.com> 3Q2030";
    String encrypted = CryptoUtils.encryptText(text, key);
    assertNotEquals(text, encrypted);
    // decode throws IllegalArgumentException on text that is not Base64, which fails the test.
    Base64.getDecoder().decode(encrypted);
    // A key derived again from the same password and salt reads it back.
    assertEquals(text, CryptoUtils.decryptText(encrypted, key("test-password", "test-salt")));

    String otherKeyReads;
    // A wrong key mostly fails the padding check. When it passes by chance, the text comes out
    // garbled, and either way the key does not read it.
    try {
      otherKeyReads = CryptoUtils.decryptText(encrypted, key("other-password", "test-salt"));
    } catch (javax.crypto.BadPaddingException e) {
      otherKeyReads = null;
    }
    assertNotEquals(text, otherKeyReads);
  }

  @Test(timeout = 30000)
  public void sha1IsFortyLowerCaseHexDigits() throws Exception {
    // 40 lower-case hex digits are the 20 bytes of a SHA-1 digest.
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptoUtils.SHA1("abc"));
  }
}
