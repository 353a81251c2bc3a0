package jp.ralravex.smaad.advertiser.sender;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.HttpUtil;

/** The queue of unsent conversions of one kind, kept in SQLite across starts. */
public abstract class ConversionSender<T extends ConversionModel> implements Closeable {

    final String table;

    final SQLiteDatabase db;

    protected ConversionSender(Context context, String table) {
        this.table = table;
        this.db = context.openOrCreateDatabase("smaad_" + table + ".db", Context.MODE_PRIVATE, null);
        this.db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
    }

    protected abstract T create(String value);

    public void add(T model) {
        ContentValues values = new ContentValues();
        values.put("value", model.value);
        model.id = this.db.insert(this.table, null, values);
    }

    public void remove(T model) {
        this.db.delete(this.table, "_id = ?", new String[] { String.valueOf(model.id) });
    }

    public List<T> getModels() {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = this.db.query(this.table, new String[] { "_id", "value" }, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                T model = create(cursor.getString(1));
                model.id = cursor.getLong(0);
                models.add(model);
            }
        }
        return models;
    }

    /** Sends each model in order (path, name = its value), stopping at the first whose callback clears sent. */
    public void send(Context context, String path, String name, BiFunction<T, boolean[], HttpCallback> callbacks) {
        boolean[] sent = { true };
        for (T model : getModels()) {
            HttpUtil.get(context, path, callbacks.apply(model, sent), name, model.value);
            if (!sent[0]) {
                return;
            }
        }
    }

    @Override
    public void close() {
        this.db.close();
    }
}
