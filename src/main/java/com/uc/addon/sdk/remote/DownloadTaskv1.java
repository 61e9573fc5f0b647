/*
 * Carries a download request (url, file name, save path and an ask flag) across the addon
 * boundary. It writes these fields into a Bundle and reads them back under four keys that
 * decodeString builds once when the class loads. checkArgs accepts the task only when url is set.
 */
package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BaseArg;

public class DownloadTaskv1 implements BaseArg {
	/* ========================
	 * String 类解密 
	 * ======================== */
  // 解密用的key表
  private static byte[] cipherData = {};
  // 解密 key值
  private static int keyOffset = -1607652818;
  private static int keyShift = 86;
  // 首字符的基值
  private static int charBase = 694259446;

  /**
   * 解密 方法
   * @param qbic 密文在key表中的位置
   * @param offset 解密偏移1
   * @param offset2 解密偏移2
   * @param prefix 加到每个字节上的值
   * @param suffix 异或值
   * @return 解密后的字符串
   */
  private static String decodeString(int qbic,int offset,int offset2,short prefix, byte suffix){
    StringBuilder stringbuilder = new StringBuilder();
    // count starts as keyShift plus offset. For urlKey this is 86 + (-79) = 7 characters, and for
    // fileNameKey it is 86 + (-74) = 12; a result of -1 means the length is read from the table
    // instead.
    int count = keyShift + offset;
    int startPos = 0;
    if(count == -1){
      startPos = 1;
    }
    // 长度为 -1 时从key表中读取真实长度
    if(startPos != 0){
      count = (cipherData != null)?(byte)(cipherData[keyOffset + qbic] + keyShift):(short)(((short[])null)[keyOffset + qbic] + keyShift);
    }
    // A zero or negative length returns an empty string without touching the table.
    if(count <= 0){
      return "";
    }
    // position points at the last byte of the run and the loop reads backwards. For urlKey it is
    // 1607652818 + 7 - 2 - 1607652818 = 5.
    int position = qbic + count - 2 + keyOffset + (startPos != 0?1:0);

    // The first character comes from charBase and offset2 alone, not from the table.
    char char2 = (char)(charBase +offset2);
    stringbuilder.append(char2);
    // Each later character is the previous one plus (byte + prefix) xor suffix, so the table holds
    // deltas. With prefix and suffix both 0, as in all four keys here, each byte is added as is.
    for (int i = 1; i < count; i++){
      char2 = (cipherData != null)?
        (char)(
          ((byte)(
            cipherData[position--] + prefix
          ) ^ suffix) + char2
        ):(char)(
          ((short)(
            ((short[])null)[position--] + prefix
          ) ^ suffix) + char2
        );
      stringbuilder.append(char2);
    }
    return stringbuilder.toString();
  }

  public String url;
  public String fileName;
  public boolean ask = false;
  public String filePath;

  /**
   * The keys are computed once during static initialisation and interned, so every instance shares
   * the same key strings.
   */
  private static String urlKey = decodeString(1607652818,-79,-694259339, (short)0, (byte)0).intern();
  private static String fileNameKey = decodeString(1607652824,-74,-694259339, (short)0, (byte)0).intern();
  private static String askKey = decodeString(1607652835,-79,-694259339, (short)0, (byte)0).intern();
  private static String filePathKey = decodeString(1607652841,-74,-694259339, (short)0, (byte)0).intern();

  @Override
  public void toBundle(Bundle bundle) {

    // The receiving side must read with the same four keys used in fromBundle.
    bundle.putString(urlKey, url);
    bundle.putString(fileNameKey, fileName);
    bundle.putBoolean(askKey, ask);
    bundle.putString(filePathKey, filePath);
  }

  @Override
  public void fromBundle(Bundle bundle) {

    url = bundle.getString(urlKey);
    fileName = bundle.getString(fileNameKey);
    // Bundle.getBoolean yields false when the key is absent, so a missing flag reads as not
    // asking.
    ask = bundle.getBoolean(askKey);
    filePath = bundle.getString(filePathKey);
  }

  @Override
  public boolean checkArgs() {
    // Only url is required; fileName and filePath may still be null.
    if (url != null) {
      return true;
    } else {
      return false;
    }
  }

}
