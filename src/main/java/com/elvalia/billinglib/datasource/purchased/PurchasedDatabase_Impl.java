/*
 * Room implementation of PurchasedDatabase over two tables, in_app_purchased and
 * subscription_purchased, each keyed by orderId. The method h builds a RoomOpenHelper whose
 * delegate creates, drops and validates both tables against the expected column layout. The
 * delegate also forwards its events to the entries of field h, cast to RoomDatabase.Callback. The
 * two DAO getters lazily build one InAppPurchasedDao_Impl and one SubscriptionPurchasedDao_Impl
 * per database instance, locking on the instance. The method q reports the converters each DAO
 * needs.
 */
package com.elvalia.billinglib.datasource.purchased;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import e5.i_2;
import e5.j_2;

import inapps.InAppPurchasedDao;
import inapps.InAppPurchasedDao_Impl;
import subscriptions.SubscriptionPurchasedDao;
import subscriptions.SubscriptionPurchasedDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasedDatabase_Impl extends PurchasedDatabase {
    /**
     * Volatile so the unlocked null check in getPurchasedDao sees a fully published instance;
     * stays null until that getter first runs.
     */
    public volatile InAppPurchasedDao _inAppPurchasedDao;
    /**
     * Same role for getPurchaseHistoryDao.
     */
    public volatile SubscriptionPurchasedDao _subscriptionPurchasedDao;

    @Override
    public InvalidationTracker g() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        // Invalidation tracking covers exactly the two purchase tables; room_master_table is not
        // listed.
        return new InvalidationTracker(this, hashMap, new HashMap<>(0), "in_app_purchased", "subscription_purchased");
    }

    @Override
    public j_2 h(DatabaseConfiguration databaseConfiguration) {
        // The delegate carries version 2. The first hash string passed after it is the same value
        // that a writes into room_master_table.
        RoomOpenHelper callback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void a(i_2 db) {
                // Both tables share six NOT NULL columns with orderId as the sole primary key, so
                // a second row with an existing orderId conflicts.
                db.A("CREATE TABLE IF NOT EXISTS `in_app_purchased` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `isAcknowledged` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                // The subscription table adds a seventh column, autoRenewing.
                db.A("CREATE TABLE IF NOT EXISTS `subscription_purchased` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `isAcknowledged` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash; INSERT OR REPLACE keeps it a single row if
                // this runs again.
                db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c22353a8a0a10ca25c26edf3acad077')");
            }

            @Override
            public void b(i_2 db) {
                // Drops both purchase tables, then calls b on each entry of field h; a null h
                // skips notification.
                db.A("DROP TABLE IF EXISTS `in_app_purchased`");
                db.A("DROP TABLE IF EXISTS `subscription_purchased`");
                if (PurchasedDatabase_Impl.this.h != null) {
                    int size = PurchasedDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchasedDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(i_2 db) {
                // Only forwards to each entry's a method; no statement is passed to db here.
                if (PurchasedDatabase_Impl.this.h != null) {
                    int size = PurchasedDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchasedDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(i_2 db) {
                // Stores db in field a and calls w before any entry's c method runs, so every
                // entry is notified after that state is set.
                PurchasedDatabase_Impl.this.a = db;
                PurchasedDatabase_Impl.this.w(db);
                if (PurchasedDatabase_Impl.this.h != null) {
                    int size = PurchasedDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchasedDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(i_2 db) {
            }

            @Override
            public void f(i_2 db) {
                c5.b_2.b(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult g(i_2 db) {
                // Expected in_app_purchased layout: each entry gives name, type and true for NOT
                // NULL. The fourth argument is 1 only for orderId, the primary key in CREATE
                // TABLE, and 0 for every other column.
                HashMap hashMap = new HashMap(6);
                hashMap.put("orderId", new c5.e_2.a_2("orderId", "TEXT", true, 1, null, 1));
                hashMap.put("productId", new c5.e_2.a_2("productId", "TEXT", true, 0, null, 1));
                hashMap.put("purchasedToken", new c5.e_2.a_2("purchasedToken", "TEXT", true, 0, null, 1));
                hashMap.put("isAcknowledged", new c5.e_2.a_2("isAcknowledged", "INTEGER", true, 0, null, 1));
                hashMap.put("purchaseTime", new c5.e_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
                hashMap.put("purchaseState", new c5.e_2.a_2("purchaseState", "INTEGER", true, 0, null, 1));
                c5.e_2 _infoInApp = new c5.e_2("in_app_purchased", hashMap, new HashSet(0), new HashSet(0));
                // Compares against what c5.e_2.a returns for the table. On mismatch the failed
                // result embeds both descriptions, and subscription_purchased is never checked.
                c5.e_2 _existingInApp = c5.e_2.a(db, "in_app_purchased");
                if (!_infoInApp.equals(_existingInApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "in_app_purchased(com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedItem).\n Expected:\n" + _infoInApp + "\n Found:\n" + _existingInApp);
                }
                // Same check for subscription_purchased, now with seven columns including
                // autoRenewing.
                HashMap hashMap2 = new HashMap(7);
                hashMap2.put("orderId", new c5.e_2.a_2("orderId", "TEXT", true, 1, null, 1));
                hashMap2.put("productId", new c5.e_2.a_2("productId", "TEXT", true, 0, null, 1));
                hashMap2.put("purchasedToken", new c5.e_2.a_2("purchasedToken", "TEXT", true, 0, null, 1));
                hashMap2.put("isAcknowledged", new c5.e_2.a_2("isAcknowledged", "INTEGER", true, 0, null, 1));
                hashMap2.put("purchaseTime", new c5.e_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("purchaseState", new c5.e_2.a_2("purchaseState", "INTEGER", true, 0, null, 1));
                hashMap2.put("autoRenewing", new c5.e_2.a_2("autoRenewing", "INTEGER", true, 0, null, 1));
                c5.e_2 _infoSubs = new c5.e_2("subscription_purchased", hashMap2, new HashSet(0), new HashSet(0));
                c5.e_2 _existingSubs = c5.e_2.a(db, "subscription_purchased");
                if (!_infoSubs.equals(_existingSubs)) {
                    return new RoomOpenHelper.ValidationResult(false, "subscription_purchased(com.elvalia.billinglib.datasource.purchased.subscriptions.local.SubscriptionPurchasedItem).\n Expected:\n" + _infoSubs + "\n Found:\n" + _existingSubs);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c22353a8a0a10ca25c26edf3acad077", "d9108194a2c0acae0913f43804d743a6");
        // The open helper becomes the callback of a configuration built from
        // databaseConfiguration.a and .b. The result of databaseConfiguration.c.a on that
        // configuration is returned.
        j_2.b_2 configuration = j_2.b_2.a(databaseConfiguration.a).c(databaseConfiguration.b).b(callback).a();
        return databaseConfiguration.c.a(configuration);
    }

    @Override
    public List<b5.a_2> j(@NonNull Map<Class<Object>, Object> map) {
        // Returns an empty list whatever map is passed.
        return Arrays.asList(new b5.a_2[0]);
    }

    @Override
    public Set<Class<Object>> p() {
        // Returns a new empty set on each call.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        // Each DAO interface is put unconditionally, mapped to the converter list its Impl class
        // reports, so both keys are present even if a list is empty.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(InAppPurchasedDao.class, InAppPurchasedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SubscriptionPurchasedDao.class, SubscriptionPurchasedDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public InAppPurchasedDao getPurchasedDao() {
        InAppPurchasedDao dao;
        // Fast path: once set, the field is returned without taking the lock.
        if (this._inAppPurchasedDao != null) {
            return this._inAppPurchasedDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two racing threads create only one instance and both
            // return it.
            if (this._inAppPurchasedDao == null) {
                this._inAppPurchasedDao = new InAppPurchasedDao_Impl(this);
            }
            dao = this._inAppPurchasedDao;
        }
        return dao;
    }

    @Override
    public SubscriptionPurchasedDao getPurchaseHistoryDao() {
        SubscriptionPurchasedDao dao;
        if (this._subscriptionPurchasedDao != null) {
            return this._subscriptionPurchasedDao;
        }
        synchronized (this) {
            if (this._subscriptionPurchasedDao == null) {
                this._subscriptionPurchasedDao = new SubscriptionPurchasedDao_Impl(this);
            }
            dao = this._subscriptionPurchasedDao;
        }
        return dao;
    }
}
