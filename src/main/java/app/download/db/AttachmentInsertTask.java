/*
 * Callable that writes one attachment item to the database inside a transaction. The kind field
 * picks the DAO: 0 sends the item to the attachment DAO's insert, and any other value sends it to
 * the download DAO's handle. Each path returns Unit.INSTANCE on success. A DAO exception skips the
 * success mark and propagates out of call.
 */
package app.download.db;

import com.garreno.persistence.model.attachments.AttachmentItem;

import core.Unit;

import dao.AttachmentDao;
import dao.DownloadDao;

import database.TransactionDatabase;

import java.util.concurrent.Callable;

public final class AttachmentInsertTask implements Callable {
    public final int kind;
    public final AttachmentDaoHost owner;
    public final AttachmentItem item;

    public AttachmentInsertTask(AttachmentDaoHost attachmentDaoHost, AttachmentItem attachmentItem, int kind) {
    this.kind = kind;
    this.owner = attachmentDaoHost;
    this.item = attachmentItem;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
    Unit unit;
    switch (this.kind) {
        case 0: {
        final AttachmentDaoHost attachmentDaoHost = this.owner;
        TransactionDatabase transactionDatabase = (TransactionDatabase) attachmentDaoHost.database;
        transactionDatabase.beginTransaction();
        try {
            ((AttachmentDao) attachmentDaoHost.attachmentDao).insert(this.item);
            // This is reached only after the DAO call returns. endTransaction sits in finally, so
            // every begun transaction is ended on both outcomes.
            transactionDatabase.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            transactionDatabase.endTransaction();
        }
        break;
        }
    default: {
        final AttachmentDaoHost attachmentDaoHost = this.owner;
        TransactionDatabase transactionDatabase = (TransactionDatabase) attachmentDaoHost.database;
        transactionDatabase.beginTransaction();
        try {
            ((DownloadDao) attachmentDaoHost.downloadDao).handle(this.item);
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
