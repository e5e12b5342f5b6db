/*
 * Holds SDK credentials and settings, with encrypted copies of the token, app key, package list
 * and channel kept in annotated columns for persistence. Instances come either from Builder, whose
 * build rejects a null package array and whose constructor encrypts the builder's values, or from
 * the no-argument constructor, which leaves only defaults. The getters return a plain field if it
 * is set; otherwise they decrypt the matching cipher field and cache the result in the plain
 * field. Equality and hashing use appKey, serial and token.
 */
package app.sdk.config;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Sdk 配置
 */
@Table(name = "a")
public final class SdkConfig {

	/**
	 * 序列号
	 */
	public String serial;

	/**
	 * AppKey
	 */
	public String appKey;

	/**
	 * 鉴权
	 */
	public String token;

	/**
	 * 应用密钥
	 */
	public String secret;

	/**
	 * 渠道
	 */
	public String channel;

	/**
	 * 包名集合
	 */
	public String[] sdkPackages = null;

	/**
	 * 加密 Token
	 */
	@Column(name = "a2", type = 6)
	public String tokenCipher;

	/**
	 * 加密 AppKey
	 */
	@Column(name = "a1", type = 6)
	public String appKeyCipher;

	/**
	 * 加密包名集合
	 */
	@Column(name = "a4", type = 6)
	public String sdkPackagesCipher;

	/**
	 * 加密 渠道
	 */
	@Column(name = "a5", type = 6)
	public String channelCipher;

	/**
	 * 是否开启
	 */
	@Column(name = "a6", type = 2)
	public int enabled = 1;

	/**
	 * This constructor is reached only through Builder.build, which has already rejected a null
	 * package array. The boolean enabled is stored as 1 or 0 to fit the int column.
	 */
	private SdkConfig(final Builder builder) {
		this.serial = builder.serial;
		this.token = builder.token;
		this.appKey = builder.appKey;
		this.secret = builder.secret;
		this.enabled = builder.enabled ? 1 : 0;
		this.channel = builder.channel;
		this.sdkPackages = builder.sdkPackages;
		this.tokenCipher = Crypto.encrypt(token);
		this.appKeyCipher = Crypto.encrypt(appKey);
		Crypto.encrypt(secret);

		String tempPackagesData = null;
		if (this.sdkPackages != null) {
			try {
				StringBuilder packageCipher = new StringBuilder();
				// Each name is followed by a semicolon: {"a.b", "c.d"} becomes "a.b;c.d;", which
				// getSdkPackages splits back into two names, and an empty array becomes "".
				for (String sdkPackage : this.sdkPackages) {
					packageCipher.append(sdkPackage);
					packageCipher.append(";");
				}
				tempPackagesData = packageCipher.toString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		this.sdkPackagesCipher = Crypto.encrypt(tempPackagesData);
		this.channelCipher = Crypto.encrypt(channel);
	}

	/**
	 * Rebuilds the array from the cipher only when the field is null or empty. String.split drops
	 * the trailing empty entry, so "a.b;c.d;" gives two names. A copy is returned so callers
	 * cannot change the cached array; with no packages the result is null.
	 */
	public final String[] getSdkPackages() {
		if ((sdkPackages == null || sdkPackages.length == 0) && !TextUtils.isEmpty(sdkPackagesCipher)) {
			String data = Crypto.decrypt(sdkPackagesCipher);
			String[] splitData = null;
			try {
				// If decrypt gives null, split throws, the exception is caught, and sdkPackages
				// stays null, so the method returns null.
				splitData = data.split(";");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			sdkPackages = splitData;
		}
		return sdkPackages == null ? null : sdkPackages.clone();
	}

	public final String getAppKey() {
		// A decrypted value is cached in appKey, so later calls skip decryption; getToken and
		// getChannel follow the same pattern.
		if (TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appKeyCipher)) {
			appKey = Crypto.decrypt(appKeyCipher);
		}
		return appKey;
	}

	public final String getToken() {
		if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenCipher)) {
			token = Crypto.decrypt(tokenCipher);
		}
		return token;
	}

	public final String getChannel() {
		if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty(channelCipher)) {
			channel = Crypto.decrypt(channelCipher);
		}
		// If neither the plain field nor the cipher gives a channel, the method falls back to
		// "standard", the same default Builder uses, and stores it for later calls.
		if (TextUtils.isEmpty(channel)) {
			channel = "standard";
		}
		return channel;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (SdkConfig.class != obj.getClass()) {
			return false;
		} else {
			try {
				// Plain fields are compared directly and not through the getters. If this object's
				// appKey, serial or token is null, the exception is caught and the result is
				// false, even against a copy with the same values.
				if (appKey.equals(((SdkConfig) obj).appKey) && serial.equals(((SdkConfig) obj).serial) && token.equals(((SdkConfig) obj).token)) {
					return true;
				}
			} catch (Throwable e) {
			}
			return false;
		}
	}

	/**
	 * Built from the same fields as equals, so equal configs hash alike.
	 */
	@Override
	public final int hashCode() {
		return Objects.hash(appKey, serial, token);
	}

	public static final class Builder {
		/**
		 * 序列号
		 */
		public String serial;

		/**
		 * AppKey
		 */
		public String appKey;

		/**
		 * 鉴权
		 */
		public String token;

		/**
		 * 应用密钥
		 */
		public String secret;

		/**
		 * 是否开启
		 */
		public boolean enabled = true;

		/**
		 * 渠道
		 */
		public String channel = "standard";

		/**
		 * 包名集合
		 */
		public String[] sdkPackages = null;

		public Builder(final String appKey, final String token, final String secret) {
			// serial takes the token value, so two configs built with the same token also share a
			// serial.
			this.serial = token;
			this.token = token;
			this.secret = secret;
			this.appKey = appKey;
		}

		public final Builder setSdkPackages(final String[] sdkPackages) {
			if (sdkPackages != null) {
				// A null argument is ignored, which leaves sdkPackages null and makes build throw.
				// The clone keeps later changes to the caller's array out of the builder.
				this.sdkPackages = sdkPackages.clone();
			}
			return this;
		}

		public final SdkConfig build() throws SdkException {
			// Only the package array is checked; null appKey, token or secret values pass through
			// to the constructor.
			if (this.sdkPackages == null) {
				throw new SdkException("sdk packages is null");
			}
			return new SdkConfig(this);
		}
	}

	/**
	 * Plain fields start null and enabled starts at 1; the getters recover the token, app key,
	 * channel and packages from whatever cipher fields are then set.
	 */
	public SdkConfig() {
	}
}
