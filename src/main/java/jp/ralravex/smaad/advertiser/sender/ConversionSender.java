/*
 * Each type gets its own database file, smaad_<type>.db, with a queue table of autoincrement id
 * and text value. add stores a model and records its row id, and getModels rebuilds the models in
 * insertion order through the models function. send walks that list with one blocking GET per
 * model and stops at the first callback that clears the shared sent flag. setFinish marks the type
 * finished only when the queue is empty. The database opens in the constructor, so every instance
 * needs close.
 */
package jp.ralravex.smaad.advertiser.sender;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import jp.ralravex.smaad.util.http.HttpCallback;
import jp.ralravex.smaad.util.http.HttpUtil;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

/** The queue of unsent conversions of one type (daily, frequency), kept in SQLite. */
public class ConversionSender<T extends ConversionModel> implements Closeable {

    final String type;

    /**
     * Turns a stored value string back into a model of the concrete type.
     */
    final Function<String, T> models;

    final SQLiteDatabase db;

    protected ConversionSender(Context context, String type, Function<String, T> models) {
        this.type = type;
        this.models = models;
        this.db = context.openOrCreateDatabase("smaad_" + type + ".db", Context.MODE_PRIVATE, null);
        this.db.execSQL("CREATE TABLE IF NOT EXISTS queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
    }

    public void add(T model) {
        ContentValues values = new ContentValues();
        values.put("value", model.value);
        // insert returns the new row id, or -1 on failure; remove later deletes by this id.
        model.id = this.db.insert("queue", null, values);
    }

    public void remove(T model) {
        this.db.delete("queue", "_id = ?", new String[] { String.valueOf(model.id) });
    }

    public List<T> getModels() {
        List<T> models = new ArrayList<>();
        // Ordering by _id returns the oldest model first. Column 0 is _id and column 1 is value,
        // following the CREATE TABLE order because every column is selected.
        try (Cursor cursor = this.db.query("queue", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                T model = this.models.apply(cursor.getString(1));
                model.id = cursor.getLong(0);
                models.add(model);
            }
        }
        return models;
    }

    public void send(Context context, String name, BiFunction<T, boolean[], HttpCallback> callbacks) {
        // Starts true and is shared with every callback. A callback that sets it false stops the
        // loop, leaving the remaining models unsent in this call.
        boolean[] sent = { true };
        for (T model : getModels()) {
            HttpUtil.get(context, this.type, callbacks.apply(model, sent), name, model.value);
            if (!sent[0]) {
                return;
            }
        }
    }

    public void setFinish(Context context) {
        // Checking emptiness means a type is marked finished only after every queued model has
        // been removed.
        if (getModels().isEmpty()) {
            PreferenceUtil.putBoolean(context, "smaad_finish_" + this.type + "_conversion", true);
        }
    }

    @Override
    public void close() {
        this.db.close();
    }
}
