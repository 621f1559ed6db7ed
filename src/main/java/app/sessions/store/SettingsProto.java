package app.sessions.store;

import androidx.datastore.preferences.protobuf.b0_2;

public final class SettingsProto extends b0_2 {
	public SettingsProto() {
		super(SettingsMessage.defaultInstance());
	}
}
