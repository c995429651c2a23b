/*
 * Keeps game state as one record in the "3DR.Nine" record store. saveState deletes the store,
 * recreates it and adds one record built by writeState. loadState passes the first enumerated
 * record to readState. readState and writeState can be overridden, and an override must read
 * fields in the same order they are written.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage extends GameModule {

	public static void deleteStore() {
		try {
			RecordStore.deleteRecordStore("3DR.Nine");
		} catch (RecordStoreException ex) {
		}
	}

	public final boolean loadState() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("3DR.Nine", true);
			// Only the first record is read. saveState deletes the store before adding, so the
			// store normally holds one record.
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			if (re.hasNextElement()) {
				byte[] data = re.nextRecord();
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				readState(dis);
				try {
					dis.close();
					bais.close();
				} catch (IOException ex) {
				}
			}
			rs.closeRecordStore();
			// This also returns true when the store was empty and has just been created, in which
			// case readState is never called.
			return true;
		} catch (RecordStoreException ex) {
			// An open store can't be deleted, so it is closed first.
			closeStore(rs);
			// After any store error the store is deleted, so the next load starts empty.
			deleteStore();
		}
		return false;
	}

	public void readState(DataInputStream dis) {
		try {
			dis.readInt();
			dis.readUTF();
		} catch (IOException ex) {
		}
	}

	public void writeState(DataOutputStream dos) {
		try {
			dos.writeInt(0);
			dos.writeUTF("zero");
		} catch (IOException ex) {
		}
	}

	public final boolean saveState() {
		// Deleting first means the new record replaces the old one instead of adding beside it.
		deleteStore();
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("3DR.Nine", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				writeState(dos);
				dos.close();
				baos.close();
			} catch (IOException ex) {
			}
			// An IOException inside writeState is swallowed, and whatever bytes were written are
			// still stored.
			byte[] data = baos.toByteArray();
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
			return true;
		} catch (RecordStoreException ex) {
			closeStore(rs);
		}
		return false;
	}

	/**
	 * rs is null when openRecordStore itself failed.
	 */
	private static void closeStore(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
		}
	}
}
