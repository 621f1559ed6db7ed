/*
 * Holds a single static v0_2 schema built from two l2_2 values and ValueMessage's default
 * instance.
 */
package app.sessions.store;

import androidx.datastore.preferences.protobuf.l2_2;
import androidx.datastore.preferences.protobuf.v0_2;

public abstract class ProtoSchemas {
	public static final v0_2 schema = new v0_2(l2_2.d, l2_2.MESSAGE, ValueMessage.defaultInstance());
}
