/*
 * Callable that performs one database write for a download item inside a transaction, with kind
 * selecting the target. 0 inserts through the host's attachment DAO, 1 passes the item to the
 * download DAO's handle, and any other value passes it to the update DAO, which is also cast to
 * DownloadDao. Every path returns Unit.INSTANCE after endTransaction runs. A thrown DAO exception
 * propagates out of call instead.
 */
package app.download.db;

import com.garreno.persistence.model.DownloadItem;

import core.Unit;

import dao.AttachmentDao;
import dao.DownloadDao;

import database.TransactionDatabase;

import java.util.concurrent.Callable;

public final class DownloadInsertTask implements Callable {
    /**
     * Read only by call; unknown values fall through to the update-DAO path instead of failing.
     */
    public final int kind;
    public final DownloadItem item;
    public final DownloadDaoHost owner;

    public DownloadInsertTask(DownloadDaoHost downloadDaoHost, DownloadItem downloadItem, int kind) {
    this.kind = kind;
    this.item = downloadItem;
    this.owner = downloadDaoHost;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
    Unit unit;
    switch (this.kind) {
        case 0: {
        DownloadDaoHost host = this.owner;
        TransactionDatabase transactionDatabase = (TransactionDatabase) host.database;
        transactionDatabase.beginTransaction();
        try {
            ((AttachmentDao) host.attachmentDao).insert(this.item);
            // This is reached only if the DAO call returned, so an exception leaves the
            // transaction unmarked before endTransaction runs in finally.
            transactionDatabase.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            transactionDatabase.endTransaction();
        }
        break;
        }
    case 1: {
        DownloadDaoHost host = this.owner;
        TransactionDatabase transactionDatabase = (TransactionDatabase) host.database;
        transactionDatabase.beginTransaction();
        try {
            ((DownloadDao) host.downloadDao).handle(this.item);
            transactionDatabase.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            transactionDatabase.endTransaction();
        }
        break;
        }
    default: {
        DownloadDaoHost host = this.owner;
        TransactionDatabase transactionDatabase = (TransactionDatabase) host.database;
        transactionDatabase.beginTransaction();
        try {
            ((DownloadDao) host.updateDao).handle(this.item);
            transactionDatabase.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            transactionDatabase.endTransaction();
        }
        break;
        }
    }
    return unit;
    }
}
