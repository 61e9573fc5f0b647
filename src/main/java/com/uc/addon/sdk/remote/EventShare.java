package com.uc.addon.sdk.remote;

import android.content.Intent;
import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

import cipher.BlockTransform;

public class EventShare implements EventBase{
  /* ========================
	 * String 类解密 
	 * ======================== */
  // 解密结构map
  private static char[] charTable= {};
  // 解密key
  private static char maskChar = '\u0003';

  /**
   * 解密 方法
   * @param qbic 明文长度
   * @param offset 密文
   * @param gay 解密偏移
   * @return 解密后的字符串
   */
  private static String decodeString(int qbic,String offset,byte gay){
    char[] clone = (offset!=null)?offset.toCharArray():(char[])null;
    char[] tables = charTable;
    char mask = maskChar;
    char[] chars = new char[qbic];
    
    int a,b;
    // 奇数长度时最后一个字符单独处理
    if(qbic%2 != 0){
      qbic--;
      chars[qbic] = (char)(clone[qbic] - gay);
    }
    if(qbic > 1){
      for(int i=0;i<qbic;i+=2){
        a = clone[i];
        b = clone[i+1];
        // 相同字符不置换
        if(a != b){
          int ai = BlockTransform.columnOf((char)a,mask);
          int bi = BlockTransform.columnOf((char)b,mask);
          int aj = BlockTransform.rowOf((char)a,mask);
          int bj = BlockTransform.rowOf((char)b,mask);
          int ak,bk;
          // 两字符在同一行
          if(aj == bj){
            ai = BlockTransform.shift(ai,mask);
            bi = BlockTransform.shift(bi,mask);
            ak= BlockTransform.indexAt(ai,aj,mask);
            bk= BlockTransform.indexAt(bi,bj,mask);
            chars[i] = tables[ak];
            chars[i+1] = tables[bk];
          }else if(ai ==  bi){
            // 两字符在同一列
            aj = BlockTransform.shift(aj,mask);
            bj = BlockTransform.shift(bj,mask);
            ak= BlockTransform.indexAt(ai,aj,mask);
            bk= BlockTransform.indexAt(bi,bj,mask);
            chars[i] = tables[ak];
            chars[i+1] = tables[bk];
          }else{
            // 在不同行不同列时交换行
            ak = BlockTransform.indexAt(ai,bj,mask);
            bk = BlockTransform.indexAt(bi,aj,mask);
            chars[i] = tables[ak];
            chars[i+1] = tables[bk];
          }
        }else{
            chars[i] = (char)(clone[i] - gay);
            chars[i+1] = (char)(clone[i+1] - gay);
        }
      }
    }
    return new String(chars);
  }

  public Intent intent;
  public EventShare(Bundle bundle) {
    DebugUtil.uc_assert(bundle != null, decodeString(14, "", (byte)85).intern());
    ShareEventArg arg = new ShareEventArg();
    arg.fromBundle(bundle);
    intent = arg.intent;
  }
	@Override
	public int getEventId() {
		return 1400;
	}
}
