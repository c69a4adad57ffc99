package com.j256.ormlite.stmt;

public abstract class ColumnArg {

	/**
	 * Return the table name of the column argument.
	 */
	public abstract String getTableName();

	/**
	 * Return the column name of the column argument.
	 */
	public abstract String getColumnName();
}
