/*
 * Stores OSWorkflow PropertySet values in a database table through an iBATIS DAO, one row per
 * item, grouped by the global key that init reads from the args map. get and getType read the
 * first row matching the item key and global key. setImpl fills a row through setValues, tries an
 * UPDATE, and falls back to an INSERT when no row was changed. The two remove methods delete one
 * item, or every item of the global key. Boolean, int and long values share a number column.
 * Objects and raw data go into one data column as strings converted by StringHelper.
 * setPublicTableDAO and init must run before any storage method, because those methods dereference
 * the DAO and read the global key.
 */
package com.galmezo.frameset.osworkflow.spi.ibatis;

import com.galmezo.frameset.osworkflow.cst.BaseWorkflowKeyCst;
import com.galmezo.frameset.osworkflow.cst.OsPropertyEntryCst;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryParam;
import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.galmezo.frameset.ssi.util.BeanHelper;
import com.galmezo.frameset.ssi.util.ByteHelper;
import com.galmezo.frameset.ssi.util.CollectionHelper;
import com.galmezo.frameset.ssi.util.StringHelper;
import com.opensymphony.module.propertyset.AbstractPropertySet;
import com.opensymphony.module.propertyset.InvalidPropertyTypeException;
import com.opensymphony.module.propertyset.PropertyException;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.util.Data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 使用ibatis来持久化数据的 PropertySet。
 * <p>
 * 使用 globalKey 表示一组数据, itemKey 表示 globalKey 下各项的 key。
 * <p>
 * 不论进行什么操作，请保证 globalKey 是已经设定了值的，否则报错。
 * 
 */
public class IbatisPropertySet extends AbstractPropertySet {
	/**
	 * DAO that runs every SQL map statement here; it stays null until setPublicTableDAO is called.
	 */
	private IPublicDAO publicTableDAO;
	/**
	 * Names the group of rows this set reads and writes. Only init sets it, so it stays null if
	 * the args map lacks the key. OsWorkflowHelper reads it as a fixed prefix followed by a
	 * workflow id.
	 */
	protected String   globalKey;

	/**
	 * 
	 * @see com.opensymphony.module.propertyset.AbstractPropertySet#init(java.util.Map,
	 *      java.util.Map)
	 */
	public void init(Map config, Map args) {
		// 只使用globalKey这一个参数
		globalKey = (String) args.get(BaseWorkflowKeyCst.ARG_GLOBAL_KEY);
	}

	/**
	 * @param key
	 *            The key of the value to get
	 * @return the value associated with <code>key</code>, or <code>null</code>
	 *             if no such value exists.
	 * @see com.opensymphony.module.propertyset.AbstractPropertySet#get(int,
	 *      java.lang.String)
	 */
	protected Object get(int type, String key) throws PropertyException {
		// get rejects an empty item key, while getType and remove(String) reject only null.
		if (StringHelper.isEmpty(key)) {
			throw new PropertyException("Item key can not be empty!");
		}
		if (StringHelper.isEmpty(globalKey)) {
			throw new PropertyException("Global key can not be empty!");
		}
		Object res = null;

		// 根据itemKey和globalKey同时查询
		OsPropertyEntryParam osPropEntryParam = new OsPropertyEntryParam();
		osPropEntryParam.setItemKey(key);
		osPropEntryParam.setGlobalKey(globalKey);
		// If several rows match the pair, only the first one returned is read; if none matches,
		// res stays null and is returned as is.
		OsPropertyEntryBean osPropEntryBean = (OsPropertyEntryBean) this.publicTableDAO.selectFirstRowBySqlMapId(
				OsPropertyEntryCst.SELECT,
				osPropEntryParam);
		if (osPropEntryBean != null) {
			// The stored type must equal the requested one exactly. For example, reading an INT
			// entry with the LONG type throws InvalidPropertyTypeException instead of converting
			// the value.
			if (osPropEntryBean.getItemType() == null
					|| osPropEntryBean.getItemType().intValue() != type)
				throw new InvalidPropertyTypeException();

			try {
				switch (type) {
				case PropertySet.BOOLEAN:
					// Booleans are stored as 1 or 0 in the number column, so any other number or a
					// null column reads as false; a stored 2, for example, gives false.
					res = new Boolean(osPropEntryBean.getNumberValue() != null
							&& osPropEntryBean.getNumberValue().longValue() == 1L);
					break;

				case PropertySet.INT:
					// INT shares the long number column with LONG and is narrowed back with
					// intValue; setValues only ever writes it from an Integer.
					res = new Integer(osPropEntryBean.getNumberValue()
							.intValue());
					break;

				case PropertySet.LONG:
					res = osPropEntryBean.getNumberValue();
					break;

				case PropertySet.DOUBLE:
					res = osPropEntryBean.getFloatValue();
					break;

				case PropertySet.STRING:
				case PropertySet.TEXT:
					// STRING and TEXT are read from the same string column.
					res = osPropEntryBean.getStringValue();
					break;

				case PropertySet.DATE:
					res = osPropEntryBean.getDateValue();
					break;

				case PropertySet.OBJECT:
					try {
						// The data column holds the serialized bytes as a string, and StringHelper
						// turns it back into bytes before deserialization; setValues does the
						// reverse.
						InputStream is;
						is = (osPropEntryBean.getDataValue() != null) ? new ByteArrayInputStream(
								StringHelper.transferStringToByteArray(osPropEntryBean
										.getDataValue()))
								: null;
						ObjectInputStream ois = new ObjectInputStream(is);
						res = ois.readObject();
					} catch (IOException e) {
						// Both I/O and class-loading failures become a PropertyException that
						// names the key.
						throw new PropertyException(
								"Error de-serializing object for key '" + key
										+ "' from store:" + e);
					} catch (ClassNotFoundException e) {
						throw new PropertyException(
								"Error de-serializing object for key '" + key
										+ "' from store:" + e);
					}
					break;

				case PropertySet.DATA:
					// DATA always returns a plain byte array decoded from the data column,
					// whichever of Data, byte[] or Byte[] was stored.
					res = StringHelper.transferStringToByteArray(osPropEntryBean
							.getDataValue());
					break;

				default:
					// XML, PROPERTIES and unknown type codes end here.
					throw new InvalidPropertyTypeException(
							"IbatisPropertySet doesn't support this type yet.");
				}
			} catch (NumberFormatException e) {
				// Number conversion errors are rethrown as PropertyException, keeping only the
				// message.
				throw new PropertyException(e.getMessage());
			}
		}
		return res;
	}

	/**
	 * 设置指定类型，指定key的值
	 * 
	 * @see com.opensymphony.module.propertyset.AbstractPropertySet#setImpl(int,
	 *      java.lang.String, java.lang.Object)
	 */
	protected void setImpl(int type, String key, Object value)
			throws PropertyException {
		// if at this point the value is null, throw an exception
		if (value == null) {
			// Null is refused before any database access, so the table never holds an entry
			// without a value.
			throw new PropertyException(
					"IbatisPropertySet does not allow for null values to be stored");
		}

		int lines;
		try {
			OsPropertyEntryBean osPropEntryBean = new OsPropertyEntryBean();
			setValues(osPropEntryBean, type, key, value);
			// Upsert: the same bean, carrying the global key, item key, type and value, goes to
			// UPDATE first. A result of zero or fewer changed rows is read as no existing record,
			// and the bean is then inserted.
			lines = this.publicTableDAO.updateBySqlMapId(
					OsPropertyEntryCst.UPDATE,
					osPropEntryBean);
			// 记录不存在，则执行插入
			if (lines <= 0) {
				this.publicTableDAO.insertBySqlMapId(
						OsPropertyEntryCst.INSERT,
						osPropEntryBean);
			}
		} catch (Exception e) {
			// Every failure is rewrapped keeping only its message, including the
			// InvalidPropertyTypeException raised by setValues and any ClassCastException from a
			// mismatched value. Callers therefore see a plain PropertyException.
			throw new PropertyException(e.getMessage());
		}
	}

	/**
	 * 只要数据库里根据 globalKey 和 itemKey 查询到的类型大于0，即认为记录存在
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#exists(java.lang.String)
	 */

	public boolean exists(String key) throws PropertyException {
		// getType returns 0 for a missing row, a null stored type or a type not above zero. Its
		// exceptions propagate, so a null key or an empty global key throws instead of returning
		// false.
		if (this.getType(key) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据prefix进行模糊查询数据库中存储的key，type不大于0的查询全部，没有的情况下则返回空列表
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#getKeys(java.lang.String,
	 *      int)
	 */
	public Collection getKeys(String prefix, int type) throws PropertyException {
		if (StringHelper.isEmpty(globalKey)) {
			throw new PropertyException("Global key can not be empty!");
		}
		// A null prefix is normalised by noNull before being used as the like-range value.
		prefix = StringHelper.noNull(prefix);
		try {
			OsPropertyEntryParam osPropEntryParam = new OsPropertyEntryParam();
			osPropEntryParam.setItemKeyLikeRange(prefix);
			osPropEntryParam.setGlobalKey(globalKey);
			// A type of zero or less leaves the type filter null, so keys of every type are
			// listed. For example, getKeys(prefix, 0) lists all types, while getKeys(prefix,
			// PropertySet.STRING) lists only strings.
			osPropEntryParam.setItemType(type > 0 ? Integer.valueOf(type)
					: null);
			// 进行模糊查询
			BeanHelper.addParamRangeQuery(osPropEntryParam, null,
					new String[] { "itemKeyLikeRange" });

			// All matching rows are fetched and reduced to their item keys in the order returned;
			// duplicate keys are not removed.
			List<OsPropertyEntryBean> osPropEntryList = this.publicTableDAO
					.selectBySqlMapId(OsPropertyEntryCst.SELECT,
							osPropEntryParam);
			if (CollectionHelper.isEmpty(osPropEntryList)) {
				// An empty result gives a new empty list, never null.
				return new ArrayList(0);
			}

			List<String> resList = new ArrayList<String>(
					osPropEntryList.size());

			for (OsPropertyEntryBean item : osPropEntryList) {
				resList.add(item.getItemKey());
			}
			return resList;
		} catch (Exception e) {
			// DAO and helper failures are rethrown as PropertyException, keeping only the message.
			throw new PropertyException(e.getMessage());
		}
	}

	/**
	 * 查询指定key的类型
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#getType(java.lang.String)
	 */
	public int getType(String key) throws PropertyException {
		// Only a null key is rejected here, unlike get, which also rejects an empty one.
		if (key == null) {
			throw new PropertyException("Item key can not be empty!");
		}
		if (StringHelper.isEmpty(globalKey)) {
			throw new PropertyException("Global key can not be empty!");
		}

		try {
			OsPropertyEntryParam osPropEntryParam = new OsPropertyEntryParam();
			osPropEntryParam.setItemKey(key);
			osPropEntryParam.setGlobalKey(globalKey);
			OsPropertyEntryBean osPropEntryBean = (OsPropertyEntryBean) this.publicTableDAO.selectFirstRowBySqlMapId(
					OsPropertyEntryCst.SELECT,
					osPropEntryParam);
			// A missing row, a null type or a non-positive type all yield 0, which exists treats
			// as absent.
			return ((osPropEntryBean != null)
					&& (osPropEntryBean.getItemType() != null) && (osPropEntryBean
					.getItemType().intValue() > 0)) ? osPropEntryBean
					.getItemType().intValue() : 0;
		} catch (Exception e) {
			throw new PropertyException(e.getMessage());
		}
	}

	/**
	 * 依据 globalKey 删除关联的所有item
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#remove()
	 */
	public void remove() throws PropertyException {
		if (StringHelper.isEmpty(globalKey)) {
			throw new PropertyException("Global key can not be empty!");
		}
		try {
			OsPropertyEntryParam osPropEntryParam = new OsPropertyEntryParam();
			osPropEntryParam.setGlobalKey(globalKey);

			// The parameter carries only the global key, and it goes to the DELETE_BY statement,
			// which is how every item of this group is removed at once.
			this.publicTableDAO.deleteBySqlMapId(
					OsPropertyEntryCst.DELETE_BY,
					osPropEntryParam);
		} catch (Exception e) {
			throw new PropertyException(e.getMessage());
		}
	}

	/**
	 * 依据 globalKey 和 key 删除这一条item
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#remove(java.lang.String)
	 */
	public void remove(String key) throws PropertyException {
		// The global key is checked before the item key, so when both are missing the global-key
		// message is the one reported.
		if (StringHelper.isEmpty(globalKey)) {
			throw new PropertyException("Global key can not be empty!");
		}
		if (key == null) {
			throw new PropertyException("Item key can not be empty!");
		}
		try {
			OsPropertyEntryParam osPropEntryParam = new OsPropertyEntryParam();
			osPropEntryParam.setGlobalKey(globalKey);
			osPropEntryParam.setItemKey(key);
			// Both keys are set, so the DELETE statement is limited to this one item of the group.
			this.publicTableDAO.deleteBySqlMapId(
					OsPropertyEntryCst.DELETE,
					osPropEntryParam);
		} catch (Exception e) {
			throw new PropertyException(e.getMessage());
		}
	}

	/**
	 * 目前已支持 BOOLEAN, INT, LONG, DOUBLE, STRING, DATE, OBJECT, DATA
	 * 
	 * @see com.opensymphony.module.propertyset.PropertySet#supportsType(int)
	 */
	public boolean supportsType(int type) {
		// TEXT, XML and PROPERTIES report unsupported; every other code, known or not, returns
		// true.
		switch (type) {
		case PropertySet.TEXT:
		case PropertySet.XML:
		case PropertySet.PROPERTIES:
			return false;
		}
		return true;
	}

	/**
	 * 根据类型将 key 和 value 设置到 propEntry 中
	 */
	private void setValues(OsPropertyEntryBean propEntry, int type,
			String key, Object value) throws PropertyException {
		// 设置globalKey和key值
		propEntry.setGlobalKey(globalKey);
		propEntry.setItemKey(key);
		// The type code is saved with the row so that get and getType can compare it on later
		// reads.
		propEntry.setItemType(type);
		// 根据不同类型来进行调用
		switch (type) {
		case PropertySet.BOOLEAN:
			// true is written as 1 and false as 0, matching the comparison with 1 in get.
			propEntry.setNumberValue(value != null && ((Boolean) value)
					.booleanValue() ? 1L : 0L);
			break;

		case PropertySet.INT:
			// INT is widened to long so that it shares the number column with LONG.
			propEntry.setNumberValue(((Integer) value).longValue());
			break;

		case PropertySet.LONG:
			// Each cast throws ClassCastException if the value does not match the declared type,
			// and setImpl rewraps that as PropertyException.
			propEntry.setNumberValue((Long) value);
			break;

		case PropertySet.DOUBLE:
			propEntry.setFloatValue((Double) value);
			break;

		case PropertySet.STRING:
		case PropertySet.TEXT:
			propEntry.setStringValue((String) value);
			break;

		case PropertySet.DATE:
			propEntry.setDateValue((Date) value);
			break;

		case PropertySet.OBJECT:
			// Only Serializable values are accepted. They are written with ObjectOutputStream, and
			// the bytes are stored as a string through StringHelper.
			if (value instanceof Serializable) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {
					ObjectOutputStream os = new ObjectOutputStream(bos);
					os.writeObject(value);
					propEntry.setDataValue(StringHelper
							.transferByteArrayToString(bos.toByteArray()));
				} catch (IOException e) {
					throw new PropertyException(
							"I/O Error when serializing object:" + e);
				}
			} else {
				// The message names the runtime class of the rejected value.
				throw new PropertyException(value.getClass()
						+ " does not implement java.io.Serializable");
			}
			break;

		case PropertySet.DATA:
			// DATA accepts Data, byte[] or Byte[]. Any other value leaves the data column unset
			// without raising an error.
			if (value instanceof Data) {
				Data data = (Data) value;
				propEntry.setDataValue(StringHelper
						.transferByteArrayToString(data.getBytes()));
			} else if (value instanceof byte[]) {
				propEntry.setDataValue(StringHelper
						.transferByteArrayToString((byte[]) value));
			} else if (value instanceof Byte[]) {
				// Boxed Byte arrays are first turned into bytes by ByteHelper.tranfer and then
				// encoded like byte[].
				propEntry.setDataValue(StringHelper
						.transferByteArrayToString(ByteHelper
								.tranfer((Byte[]) value)));
			}
			break;

		default:
			// Unknown type codes are rejected before any database call.
			throw new InvalidPropertyTypeException(
					"IbatisPropertySet doesn't support this type yet.");
		}
	}

	public IPublicDAO getPublicTableDAO() {
		return publicTableDAO;
	}

	/**
	 * Must be called before any method that queries the table.
	 */
	public void setPublicTableDAO(IPublicDAO publicTableDAO) {
		this.publicTableDAO = publicTableDAO;
	}
}
