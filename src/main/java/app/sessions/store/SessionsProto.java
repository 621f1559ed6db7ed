package app.sessions.store;

import androidx.datastore.preferences.protobuf.b0_2;

public final class SessionsProto extends b0_2 {
	public SessionsProto() {
		super(SessionsMessage.defaultInstance());
	}
}
