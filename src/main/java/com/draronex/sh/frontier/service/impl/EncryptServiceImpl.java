/*
 * Encrypts and decrypts string data with a hybrid scheme: a fresh 128-bit AES key encrypts the
 * data, and an RSA public key wraps that AES key so only the holder of the matching private key
 * can unwrap it. encrypt loads the public key for a given companion from a file under a fixed
 * directory, and decrypt loads one private key from that directory itself; both exchange values as
 * Base64 strings in a map keyed "wrappedKey" and "encryptedData". genKeyPair writes a new 2048-bit
 * key pair as Base64 files in the format the two loaders read back. Checked failures come out as
 * HServiceException.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HServiceException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * EncryptService 用RSA包装AES密钥，用AES加解密数据
 */
public class EncryptServiceImpl {
    private final Logger logger = Logger.getLogger(EncryptServiceImpl.class);
    /**
     * Base directory for keys: encrypt reads <dir>/<companion>/publicKey.keystore, while decrypt
     * reads <dir>/privateKey.keystore.
     */
    private final String encryptFilePath = "/home/frontier/rsaKey";
    /**
     * The public genKeyPair writes here, so a new pair does not replace the keys in use until its
     * files are moved into place; the directory must already exist.
     */
    private final String generateKeyFilePath = "/home/frontier/rsaKey/new";

    public EncryptServiceImpl() {
    }

    /**
     * 生成公私钥
     *
     * @throws HServiceException
     */
    public final void genKeyPair() throws HServiceException {
        genKeyPair(generateKeyFilePath);
    }

    /**
     * @param plainTextData String 待加密的明文数据
     * @param companion     String 加密请求数据包含的伙伴
     * @return encrypted
     * @throws HServiceException
     */
    public final Map<String, Object> encrypt(String plainTextData, String companion) throws HServiceException {
        HashMap<String, Object> result = new HashMap<>();
        try {

        /*
        生成AES密钥
         */
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A new AES key is made for every call, so each message has its own key, sent along in
            // wrapped form.
            keyGenerator.init(128);
            SecretKey secretKey = keyGenerator.generateKey();
            //AES密加密成SecretKeySpec
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getEncoded(), "AES");

        /*
        加载RSA公钥
         */
            String publicKeyStr = loadPublicKeyByFile(encryptFilePath + "/" + companion);
            // The key text came from the companion's own subdirectory, e.g. companion "p1" reads
            // /home/frontier/rsaKey/p1/publicKey.keystore.
            RSAPublicKey publicKey = loadPublicKeyByStr(publicKeyStr);

        /*
        加密AES密钥
         */
            Cipher cipher;
            // With no mode or padding given, the provider's default RSA transformation is used;
            // decrypt asks for the same "RSA" string, so both sides agree.
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.WRAP_MODE, publicKey);
            // The wrapped key is as long as the RSA modulus, e.g. 256 bytes for a 2048-bit key
            // such as genKeyPair makes.
            byte[] wrappedKey = cipher.wrap(keySpec);
            result.put("wrappedKey", Base64.encodeBase64String(wrappedKey));

        /*
        加密数据
         */
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // Padding rounds the ciphertext up to a whole 16-byte block, e.g. 20 bytes of UTF-8
            // text give 32 bytes.
            byte[] encryptedData = cipher.doFinal(plainTextData.getBytes("UTF-8"));
            result.put("encryptedData", Base64.encodeBase64String(encryptedData));

        } catch (HServiceException e) {
            // Failures from the key loaders were already logged there, so they are passed on with
            // the same message without logging again.
            throw new HServiceException(e.getMessage(), e);
        } catch (Exception e) {
            logger.error(e);
            throw new HServiceException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Expects the map keys written by encrypt, each holding Base64 text; if "wrappedKey" is
     * missing, a NullPointerException is thrown before the try block rather than an
     * HServiceException.
     */
    public final Map<String, Object> decrypt(Map<String, Object> encryptedData) throws HServiceException {
        byte[] wrappedKey = Base64.decodeBase64(encryptedData.get("wrappedKey").toString());
        HashMap<String, Object> result = new HashMap<>();
        try {

            Cipher cipher = Cipher.getInstance("RSA");
            // One private key is read for every message, whatever companion's public key the
            // sender used.
            String privateKeyStr = loadPrivateKeyByFile(encryptFilePath);
            RSAPrivateKey privateKey = loadPrivateKeyByStr(privateKeyStr);
            cipher.init(Cipher.UNWRAP_MODE, privateKey);
            // Recovers the sender's AES key; a wrapped key made with a different public key fails
            // here and surfaces as "decrypt error".
            Key key = cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = cipher.doFinal(Base64.decodeBase64(encryptedData.get("encryptedData").toString()));
            // Decoded as UTF-8 to match the encoding encrypt applied to the plain text.
            result.put("decryptedData", new String(decryptedData, "UTF-8"));

        } catch (HServiceException e) {
            throw new HServiceException(e.getMessage(), e);
        } catch (Exception e) {
            logger.error("decrypt error", e);
            throw new HServiceException("decrypt error", e);
        }
        return result;
    }

    /**
     * Creates or truncates both keystore files under filePath, storing the public key in X.509
     * encoding and the private key in PKCS#8 encoding, both as Base64.
     */
    private final void genKeyPair(String filePath) throws HServiceException {
        logger.info("generating key pair with genKeyPair in: " + filePath);
        KeyPairGenerator keyPairGen;
        try {
            keyPairGen = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            logger.error("generate key pair error!", e);
            throw new HServiceException("generate key pair error", e);
        }
        // A new SecureRandom seeds generation, so every call gives a different pair.
        keyPairGen.initialize(2048, new SecureRandom());
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        try {
            String publicKeyString = Base64.encodeBase64String(publicKey.getEncoded());
            String privateKeyString = Base64.encodeBase64String(privateKey.getEncoded());
            // Base64 text is plain ASCII, so the platform default charset of FileWriter does not
            // change what is written.
            FileWriter pubfw = new FileWriter(filePath + "/publicKey.keystore");
            FileWriter prifw = new FileWriter(filePath + "/privateKey.keystore");
            BufferedWriter pubbw = new BufferedWriter(pubfw);
            BufferedWriter pribw = new BufferedWriter(prifw);
            pubbw.write(publicKeyString);
            pribw.write(privateKeyString);
            pubbw.flush();
            pubbw.close();
            pubfw.close();
            pribw.flush();
            pribw.close();
            prifw.close();
        } catch (IOException e) {
            logger.error(e);
            throw new HServiceException(e.getMessage(), e);
        }
    }

    /**
     * 加载公钥<br>
     * 公钥在文件路径下文件名为"publicKey.keystore"
     *
     * @param path 公钥存储文件存放路径
     * @return 公钥
     * @throws HServiceException
     */
    private final String loadPublicKeyByFile(String path) throws HServiceException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(path + "/publicKey.keystore"));
            String readLine = null;
            // Lines are joined without separators, so Base64 split over several lines is read back
            // as one string.
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
            br.close();
        } catch (IOException e) {
            logger.error("公钥数据流读取错误", e);
            throw new HServiceException("公钥数据流读取错误", e);
        } catch (NullPointerException e) {
            logger.error("公钥输入流为空", e);
            throw new HServiceException("公钥输入流为空", e);
        }

        return sb.toString();
    }

    private final RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws HServiceException {
        RSAPublicKey publicKey = null;
        try {
            byte[] buffer = Base64.decodeBase64(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Expects X.509 SubjectPublicKeyInfo bytes, the format genKeyPair writes from
            // getEncoded.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            logger.error("无此算法", e);
            throw new HServiceException("无此算法", e);
        } catch (InvalidKeySpecException e) {
            logger.error("公钥非法", e);
            throw new HServiceException("公钥非法", e);
        } catch (NullPointerException e) {
            logger.error("公钥数据为空", e);
            throw new HServiceException("公钥数据为空", e);
        }
        return publicKey;
    }

    /**
     * 读取路径下私钥<br>
     * 私钥文件在指定路径下名称为"privateKey.keystore"
     *
     * @param path 存放私钥文件的路径
     * @return 私钥
     * @throws HServiceException
     */
    private final String loadPrivateKeyByFile(String path) throws HServiceException {
        BufferedReader br;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(path + "/privateKey.keystore"));
            String readLine = null;
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
            br.close();
        } catch (IOException e) {
            logger.error("私钥数据读取错误", e);
            throw new HServiceException("私钥数据读取错误", e);
        } catch (NullPointerException e) {
            logger.error("私钥输入流为空", e);
            throw new HServiceException("私钥输入流为空", e);
        }
        return sb.toString();
    }

    private final RSAPrivateKey loadPrivateKeyByStr(String privateKeyStr) throws HServiceException {
        RSAPrivateKey privateKey = null;
        try {
            byte[] buffer = Base64.decodeBase64(privateKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Expects PKCS#8 bytes, the format genKeyPair writes for the private key.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            logger.error("无此算法", e);
            throw new HServiceException("无此算法", e);
        } catch (InvalidKeySpecException e) {
            logger.error("私钥非法", e);
            throw new HServiceException("私钥非法", e);
        } catch (NullPointerException e) {
            logger.error("私钥数据为空", e);
            throw new HServiceException("私钥数据为空", e);
        }
        return privateKey;
    }

}
