/*
 * Provides two independent text helpers: a 32-bit hash of a string's UTF-8 bytes and a splitter
 * that breaks text into words. The hash mixes four-byte blocks, then the leftover tail, then
 * scrambles the result together with the length. The splitter walks code points, keeping runs of
 * letters, digits and marks together while making each CJK, kana or Hangul letter its own word.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class TextUtils2 {

  public static int hash(String seed) {
    byte[] seedAsByteArray = null;

    try {
      // UTF-8 bytes keep the hash independent of the default charset; a null seed throws
      // NullPointerException here.
      seedAsByteArray = seed.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      // probably not possible
      seedAsByteArray = seed.getBytes();
    }

    // Number of whole four-byte blocks; a five-byte seed gives one block and one tail byte.
    int nint = seedAsByteArray.length >> 2;
    int current_index = 0;
    int hashInt = 0;
    final int token1 = 0xcc9e2d51;
    final int m = 5;
    final int c = 0xe6546b64;

    final int token2 = 0x1b873593;
    final int a = 0x85ebca6b;

    final int b = 0xc2b2ae35;
    for (int i = 0; i < nint; i++, current_index += 4) {
      // Bytes are assembled little-endian; the top byte needs no mask because shifting it by 24
      // drops any sign-extended bits.
      int nextInt = (seedAsByteArray[current_index] & 0xff);
      nextInt |= (seedAsByteArray[current_index + 1] & 0xff) << 8;
      nextInt |= (seedAsByteArray[current_index + 2] & 0xff) << 16;
      nextInt |= seedAsByteArray[current_index + 3] << 24;
      nextInt *= token1;
      nextInt = nextInt << 15 | nextInt >>> 17;
      nextInt *= token2;
      hashInt = hashInt ^ nextInt;
      hashInt = hashInt << 13 | hashInt >>> 19;
      hashInt = hashInt * m + c;
    }

    // Zero to three bytes remain; they are mixed like a block but without the rotate, multiply and
    // add on hashInt.
    int lastBytes = seedAsByteArray.length - (nint << 2);

    switch (lastBytes) {
      case 3:
        int lastInt = (seedAsByteArray[current_index + 2] & 0xff) << 16;
        lastInt |= (seedAsByteArray[current_index + 1] & 0xff) << 8;
        lastInt |= (seedAsByteArray[current_index] & 0xff);

        lastInt *= token1;
        lastInt = lastInt << 15 | lastInt >>> 17;
        lastInt *= token2;
        hashInt = hashInt ^ lastInt;
        break;
      case 2:
        lastInt = (seedAsByteArray[current_index + 1] & 0xff) << 8;
        lastInt |= (seedAsByteArray[current_index] & 0xff);

        lastInt *= token1;
        lastInt = lastInt << 15 | lastInt >>> 17;
        lastInt *= token2;
        hashInt = hashInt ^ lastInt;
        break;
      case 1:
        lastInt = (seedAsByteArray[current_index] & 0xff);
        lastInt *= token1;
        lastInt = lastInt << 15 | lastInt >>> 17;
        lastInt *= token2;
        hashInt = hashInt ^ lastInt;
        break;
      default:
    }

    // Mixing in the length keeps an empty seed and a single zero byte apart, since a zero tail
    // byte adds nothing; the shifts and multiplies then spread every bit across the result.
    hashInt = hashInt ^ seedAsByteArray.length;
    hashInt = hashInt ^ (hashInt >>> 16);
    hashInt = hashInt * a;
    hashInt = hashInt ^ (hashInt >>> 13);
    hashInt = hashInt * b;
    hashInt = hashInt ^ (hashInt >>> 16);

    return hashInt;
  }

  public static String[] splitWords(String text, boolean removeApostrophe) {
    // Null text yields null, while empty text yields an empty array.
    if (text == null) {
      return null;
    }

    ArrayList words = new ArrayList();

    boolean inWord = false;
    int start = 0;
    int i = 0;
    int length;
    char[] charArray = text.toCharArray();
    // The index advances by the code point's char count, so a surrogate pair is read as one code
    // point.
    for (; i < text.length(); i += length) {
      int token = Character.codePointAt(charArray, i);
      length = Character.charCount(token);
      if (Character.isLetter(token)) {
        Character.UnicodeBlock renderAssetType = Character.UnicodeBlock.of(token);
        boolean YES = Character.UnicodeBlock.BOPOMOFO.equals(renderAssetType)
            || Character.UnicodeBlock.BOPOMOFO_EXTENDED.equals(renderAssetType)
            || Character.UnicodeBlock.CJK_COMPATIBILITY.equals(renderAssetType)
            || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(renderAssetType)
            || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
            .equals(renderAssetType) || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(
            renderAssetType) || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(
            renderAssetType) || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B.equals(
            renderAssetType) || Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS.equals(
            renderAssetType) || Character.UnicodeBlock.HANGUL_JAMO.equals(renderAssetType)
            || Character.UnicodeBlock.HANGUL_SYLLABLES.equals(renderAssetType)
            || Character.UnicodeBlock.HIRAGANA.equals(renderAssetType)
            || Character.UnicodeBlock.KATAKANA.equals(renderAssetType)
            || Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS.equals(renderAssetType)
            || token >= 0xFF66 && token <= 0xFF9D
            || token >= 0xFFA1 && token <= 0xFFDC;
        // Example: "ab漢c" gives "ab", then "漢" alone, then "c", because the ideograph closes the
        // open word.
        if (YES) {
          if (inWord) {
            words.add(new String(charArray, start, i - start));
          }
          words.add(new String(charArray, i, length));
          inWord = false;

          continue;
        }
      }

      // Types 6 and 8 are non-spacing and combining spacing marks, so accents stay inside a word.
      if (Character.isLetterOrDigit(token) || Character.getType(token) == 6 || Character
          .getType(token) == 8) {
        if (true != inWord) {
          start = i;
        }
        inWord = true;
      } else {
        // With the flag set, an apostrophe counts as a word character: "don't" stays one word,
        // while with the flag clear it splits into "don" and "t".
        int CJKorK =
            (removeApostrophe && Character.charCount(token) == 1 && Character.toChars(token)[0]
                == '\'') ? 1 : 0;
        if (CJKorK != 0) {
          if (true != inWord) {
            start = i;
          }
          inWord = true;
        } else {
          if (inWord) {
            words.add(new String(charArray, start, i - start));
          }
          inWord = false;
        }
      }
    }
    // Flushes a word that runs to the end of the text.
    if (inWord) {
      words.add(new String(charArray, start, i - start));
    }

    return (String[]) words.toArray(new String[words.size()]);
  }

}
