/*
 * Asks the host app, through RequestSender, to open a directory. openDirectory first checks that
 * the path exists locally; if not, it logs an error and stops, otherwise it sends a
 * FileManagerDirectoryOpenArg request. The log text and the request name both come from
 * decodeString.
 */
package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.FileManagerDirectoryOpenArg;
import com.uc.addon.sdk.remote.protocol.IApp;

import java.io.File;

import cipher.BlockTransform;

public class FileManagerImpl extends RequestSender implements FileManager {

	public FileManagerImpl(IApp iApp) {
		super(iApp);
	}

  private static char keyPartA = '\ucc8a';
  private static char keyPartB = '\uf91c';
  private static char keyPartC = '\uac1f';
  private static char keyPartD = '\u79c5';


  // 按两个字符一组解密，首字符为明文长度
  private static String decodeString(String qbic){
    char[] text = (qbic != null)?qbic.toCharArray():(char [])null;
    char[] result = new char[text.length]; 
    char[] buff = new char[2];
    // The input is handled two chars at a time, so its length must be even. Each pair is
    // transformed through buff with the four key chars.
    for(int i=0; i<text.length; i+=2){
      buff[0] = text[i];
      buff[1] = text[i+1];
      BlockTransform.transformPair(buff,keyPartA,keyPartB,keyPartD,keyPartC);
      result[i] = buff[0];
      result[i+1] = buff[1];
    }
    // The first decoded char is the length of the text that follows it. A value of 5, for example,
    // returns result[1..5].
    char resultLength = result[0];
    String str = new String(result,1,(int)resultLength);
    return str;
  }

  @Override
  public void openDirectory(String path){
    // A null path makes new File throw NullPointerException before the existence check.
    File dir = new File(path);
    if(!dir.exists()){
      DebugUtil.error(decodeString(("")).intern()+path);
      return;
    }
    FileManagerDirectoryOpenArg arg = new FileManagerDirectoryOpenArg();
    arg.path = path;
    // A null callback means no reply is expected for this request.
    sendRequest(decodeString(("")).intern(),arg,null);
  }

	
}
