package com.galmezo.frameset.ssi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * java序列化帮助类
 */
public class SerializedHelper {
	/**
	 * 写入对象到指定文件,该指定文件可不存在,系统会自动创建<br/>
	 * 对象必须完全可序列化
	 * @param outputPath 序列化输出文件路径+名称
	 * @param obj 可序列化的合法对象
	 * @throws IOException
	 * @see #readObject(String)
	 */
	public static void writeObject(String outputPath, Object obj) throws IOException {
		// FileOutputStream creates the file or truncates an existing one.
		writeObject(new FileOutputStream(outputPath), obj);
	}
	
	/**
	 * 写入对象到指定文件,该指定文件可不存在,系统会自动创建<br/>
	 * 对象必须完全可序列化
	 * @param outputFile 序列化输出文件
	 * @param obj 可序列化的合法对象
	 * @throws IOException
	 * @see #readObject(File)
	 */
	public static void writeObject(File outputFile, Object obj) throws IOException {
		writeObject(new FileOutputStream(outputFile), obj);
	}
	
	/**
	 * 写入对象到指定输出流，写入后关闭该流<br/>
	 * 对象必须完全可序列化
	 * @param outputStream 输出流
	 * @param obj 可序列化的合法对象
	 * @throws IOException
	 * @see #readObject(InputStream)
	 */
	public static void writeObject(OutputStream outputStream, Object obj) throws IOException {
		// Closing the ObjectOutputStream after writing also closes the stream passed in.
		writeObject(new ObjectOutputStream(outputStream), obj);
	}
	
	/**
	 * 写入对象到指定序列化输出流，写入后关闭该流<br/>
	 * 对象必须完全可序列化
	 * @param outputStream 序列化输出流
	 * @param obj 可序列化的合法对象
	 * @throws IOException
	 */
	public static void writeObject(ObjectOutputStream outputStream, Object obj) throws IOException {
		try {
			outputStream.writeObject(obj);
		} finally {
			// Closing after the write means each stream passed here holds exactly one object.
			outputStream.close();
		}
	}
	
	/**
	 * 从指定文件读取对象<br/>
	 * 对象必须完全可序列化
	 * @param inputPath 序列化输入路径+名称
	 * @throws ClassNotFoundException 文件读取到的对象没有class文件
	 * @throws IOException
	 * @see #writeObject(String, Object)
	 */
	public static Object readObject(String inputPath) throws IOException, ClassNotFoundException {
		// try-with-resources closes the file even when reading fails.
		try (FileInputStream in = new FileInputStream(inputPath)) {
			return readObject(in);
		}
	}
	
	/**
	 * 从指定文件读取对象<br/>
	 * 对象必须完全可序列化
	 * @param inputFile 序列化输入文件
	 * @throws ClassNotFoundException 文件读取到的对象没有class文件
	 * @throws IOException
	 * @see #writeObject(File, Object)
	 */
	public static Object readObject(File inputFile) throws IOException, ClassNotFoundException {
		try (FileInputStream in = new FileInputStream(inputFile)) {
			return readObject(in);
		}
	}
	
	/**
	 * 从指定输入流读取对象<br/>
	 * 对象必须完全可序列化
	 * @param inputStream 输入流
	 * @throws ClassNotFoundException 读取到的对象没有class文件
	 * @throws IOException
	 * @see #writeObject(OutputStream, Object)
	 */
	public static Object readObject(InputStream inputStream) throws IOException, ClassNotFoundException {
		// The ObjectInputStream constructor reads the stream header first, so input not written by
		// ObjectOutputStream fails here with an IOException; the caller's stream is left open.
		return readObject(new ObjectInputStream(inputStream));
	}
	
	/**
	 * 从指定序列化输入流读取对象，不关闭该流<br/>
	 * 对象必须完全可序列化<br/>
	 * 调用者可以使用该方法复用该序列化输入流
	 * @param inputStream 序列化输入流
	 * @throws ClassNotFoundException 读取到的对象没有class文件
	 * @throws IOException
	 */
	public static Object readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
		// The stream stays open, so further objects can be read in the order they were written.
		return inputStream.readObject();
	}
}
