/*
 * Holds one RSA public key read from a PEM file. It uses the key to encrypt short blocks with
 * PKCS#1 v1.5 padding and to check SHA1withRSA signatures. loadPublicKey must succeed first; until
 * then the block size is 0, encrypt returns null and verify returns false.
 */
package jp.ne.obbelor.prisla;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoRSA {

	private RSAPublicKey _publicKey;
	
	public CryptoRSA(Context context)
	{
	}
	
	public boolean loadPublicKey(String fullPath)
	{
		try {
			String pem = new String(Files.readAllBytes(new File(fullPath).toPath()));
			// Removing every -----...----- armour line leaves the Base64 body, whose DER bytes are
			// the X.509 key encoding.
			byte[] der = Base64.decode(pem.replaceAll("-----[^-]*-----", ""), Base64.DEFAULT);
			_publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			return true;
		}
		catch (Exception e) {
			AppUtil.Log("loadPublicKey Failure " + e);
			return false;
		}
	}
	
	public int getPublicKeyBlockSize()
	{
		// PKCS#1 v1.5 padding costs 11 bytes per block. A 2048-bit modulus gives 256 - 11 = 245
		// bytes, and longer input makes encrypt return null.
		return _publicKey == null ? 0 : (_publicKey.getModulus().bitLength() + 7) / 8 - 11;
	}
	
	public byte[] encrypt(byte[] data)
	{
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, _publicKey);
			return cipher.doFinal(data);
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public boolean verify(byte[] data, byte[] sigBytes)
	{
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(_publicKey);
			signature.update(data);
			return signature.verify(sigBytes);
		}
		catch (Exception e) {
			return false;
		}
	}
}
