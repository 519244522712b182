// Stand-in for the fitness service's data source (the service cannot be had here).
package com.google.android.gms.fitness.data;

public final class DataSource {

	public final String packageName;
	public final DataType dataType;
	public final int type;

	DataSource(String packageName, DataType dataType, int type) {
		this.packageName = packageName;
		this.dataType = dataType;
		this.type = type;
	}

	/** The data source builder: app package, data type and source type. */
	public static final class Builder {
		private String packageName;
		private DataType dataType;
		private int type;

		public Builder setAppPackageName(String packageName) {
			this.packageName = packageName;
			return this;
		}

		public Builder setDataType(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public DataSource build() {
			return new DataSource(packageName, dataType, type);
		}
	}
}
