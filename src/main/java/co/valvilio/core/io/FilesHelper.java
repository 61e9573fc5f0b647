package co.valvilio.core.io;

import co.valvilio.core.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.TreeSet;

public class FilesHelper {

	// Write to a file, and return true on success, and false on failure:

	public static boolean writeToFileWithStatus(String inFolderPath, String inFileName, String inText) throws IOException {

		ensureDirectory(inFolderPath);
		
		boolean toRet = false;
		PrintStream ps = null;
		File fileOutput = new File(inFolderPath,inFileName);
		try {
			ps = new PrintStream(new FileOutputStream(fileOutput));
			ps.print(inText);
			toRet = true;
		} catch (FileNotFoundException e) {
			decodeText(true, new int[]{}, "").intern();
		} finally {
			if (null != ps) {
				ps.close();
			}
		}

		return toRet;
	}


    // Write to a file, and return true on success, and false on failure:

    public static boolean writeToFileWithStatus(String inFolderPath, String inFileName, byte[] inBytes) throws UnsupportedEncodingException {
        boolean toRet = false;

        ensureDirectory(inFolderPath);
        OutputStream os = null;
        File fileOutput = new File(inFolderPath, inFileName);
        try {
            os = new FileOutputStream(fileOutput);
            os.write(inBytes);
            toRet = true;
        } catch (FileNotFoundException e) {
            decodeText(true, new int[]{}, "").intern();
        } catch (IOException e) {
            decodeText(true, new int[]{}, "").intern();
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    decodeText(false, new int[]{}, "").intern();
                }
            }
        }

        return toRet;
    }


    private static boolean ensureDirectory(String path) {
        boolean toRet = false;

        try {
            File f = new File(path);
            if (!f.exists()) {
                toRet = f.mkdir();
            } else {
                toRet = true;
            }
        } catch (Exception e) {

        }

        return toRet;
    }


    public static String readFromFile(String inFolderPath, String inFileName) {
		String result = null;
		File f = new File(inFolderPath, inFileName);
		byte buff[] = new byte[(int) f.length()];
		FileInputStream fin;
		try {
			fin = new FileInputStream(f);
			try {
				fin.read(buff);
				fin.close();
			} catch (IOException e) {
				return null;
			}
			result = new String(buff);
		} catch (FileNotFoundException e) {
			return null;
		}

		return result;
	}
	

	public static boolean exists(String fromFile) {
		return new File(fromFile).exists();
	}
	
	
	public static long lastModified(String inFolderPath, String inFileName) {
		return (new File(inFolderPath, inFileName)).lastModified();
	}
	

	
	public static TreeSet<String> getSortedDirectoryContents(String inDirectory) {
		try {
			File [] files = (new File(inDirectory)).listFiles();
			TreeSet<String> fileNames = new TreeSet<String>();

			for (int i=0;i<files.length;++i) {
			   fileNames.add(files[i].getName());
			}

			return fileNames;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public static boolean deleteFile(String inFolderPath, String inFileName) {
		try {
			return (new File(inFolderPath, inFileName)).delete();
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static long getFileSize(String inFolderPath, String inFileName) {
		try {
			return (new File(inFolderPath, inFileName)).length();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Copy a file from a source to a destination.
	 * 
	 * @param src src file.
	 * @param dst dst file.
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException {
		
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}

	private static char[] charTable = new char[] {};

	static {
		new Logger();
	}

	// Rebuilds a string from a slice of the character table, driven by the given codes
	private static String decodeText(boolean encode, int[] breakCodes, String str) throws UnsupportedEncodingException {
		byte[] orders = str.getBytes("");
		int start = breakCodes[0];
		int breakPos = breakCodes[1];
		int lastPos = breakCodes[2];
		int direction = breakCodes[3];
		char[] result = charTable;
		char[] pendingStr = new char[breakPos];
		System.arraycopy(result, start, pendingStr, 0, breakPos);
		if (orders != null) {
			char[] temp = new char[breakPos];
			char prev = '\u0000';
			for (int i = 0; i < breakPos; i++) {
				if (orders[i] == 1) {
					temp[i] = (char) ((pendingStr[i] << 1) + 1 - prev);
				} else {
					temp[i] = (char) ((pendingStr[i] << 1) - prev);
				}
				prev = temp[i];
			}
			pendingStr = temp;
		}
		switch (direction > 0 ? 0 : 1) {
		case 0:
			char[] temp2 = new char[breakPos];
			System.arraycopy(pendingStr, 0, temp2, 0, breakPos);
			System.arraycopy(temp2, 0, pendingStr, breakPos - direction, direction);
			System.arraycopy(temp2, direction, pendingStr, 0, breakPos - direction);
			break;
		default:
		}
		if (encode) {
			char[] temp = new char[breakPos];
			for (int i = 0; i < breakPos; i++) {
				temp[i] = (char) (pendingStr[breakPos - i - 1]);
			}
			pendingStr = temp;
		}
		switch (lastPos > 0 ? 1 : 0) {
		case 1:
			for (int i = 0; i < breakPos; i++) {
				pendingStr[i] -= breakCodes[2];
			}
			break;
		default:
		}
		return new String(pendingStr);
	}

}
