package com.galmezo.frameset.ssi.util;

/**
 * 字节（Byte、byte：byte数组）操作工具。
 * byte：（8位）表示为0000 0000 ,取值范围为：-128到+127 (无符号数0至255)
 */
public class ByteHelper {
	/**
	 * byte[] 与Byte[] 之间的转换
	 * 
	 * @param byteArr
	 * @return
	 */
	public static byte[] tranfer(Byte[] byteArr) {
		if (byteArr == null)
			return null;

		byte[] res = new byte[byteArr.length];
		for (int i = 0; i < byteArr.length; i++) {
			// Unboxing a null element throws NullPointerException.
			res[i] = byteArr[i];
		}
		return res;
	}

	/**
	 * byte[] 与Byte[] 之间的转换
	 * 
	 * @param byteArr
	 * @return
	 */
	public  static Byte[] tranfer(byte[] byteArr) {
		if (byteArr == null)
			return null;
		Byte[] res = new Byte[byteArr.length];
		for (int i = 0; i < byteArr.length; i++) {
			res[i] = byteArr[i];
		}
		return res;
	}

	/**
	 * 两个byte数组拼接在一起，返回新数组。
	 * 
	 * @param src
	 * @param append
	 */
	public static byte[] byteAdd(byte[] src, byte[] append) {
		// Neither argument may be null. The result is a new array of src followed by append, e.g.
		// {1,2} and {3} give {1,2,3}.
		byte[] result = new byte[(src.length + append.length)];
		for (int i = 0; i < src.length; i++) {
			result[i] = src[i];
		}

		for (int j = 0; j < append.length; j++) {
			result[src.length + j] = append[j];
		}
		return result;
	}
}
