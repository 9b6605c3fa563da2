/*
 * A concrete subclass of MyDatabase that supplies the three DAO accessors and the setup hooks that
 * the base class overrides. Each DAO is built lazily on first access through a Lazy delegate and
 * then reused, so repeated calls to downloadDao, attachmentDao or lessonDetailDao return the same
 * object. The hook d names the tables Downloads, Attachments and LessonDetail, h and f return
 * empty collections, and i maps each DAO class to an empty list.
 */
package com.garreno.persistence.repository.local

import A.a_2
import app.download.db.AttachmentDaoHost
import db.DatabaseCallback
import app.download.db.DownloadDaoHost
import app.download.db.ItemBinding
import f4.b_2
import f4.l_2
import app.sqlite.config.c_2
import statements.EntityAdapter
import statements.SqlStatement

class MyDatabase_Impl : MyDatabase() {
  private val _downloadDao: Lazy<DownloadDaoHost> = lazy {
    DownloadDaoHost(this)
  }

  private val _attachmentDao: Lazy<AttachmentDaoHost> = lazy {
    // Its database, entityAdapter and statement are set after construction, all before the lazy
    // block hands the object out.
    val dao = AttachmentDaoHost()
    dao.database = this
    dao.entityAdapter = EntityAdapter(this, 7)
    dao.statement = SqlStatement(this, 1)
    // Created but not kept
    SqlStatement(this, 2)
    dao
  }

  private val _lessonDetailDao: Lazy<ItemBinding> = lazy {
    ItemBinding(this)
  }

  override fun e(config: b_2): c_2 {
    val _openCallback: a_2 = a_2(config, DatabaseCallback(this),
        "935f28bd27ea3569aaccde2db79d8f50", "d10305b3ff50269f26ff3d23742647bd")
    val _result: k4.a_2 = k4.a_2(config.a, config.b, _openCallback, false, false)
    // The built object is not returned as is; config.c turns it into the c_2 that is returned.
    return config.c.c(_result)
  }

  override fun d(): l_2 {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    return l_2(this, _shadowTablesMap, _viewTables, "Downloads", "Attachments", "LessonDetail")
  }

  override fun h(): Set<Any>  {
    val _autoMigrations: MutableSet<Any> = HashSet()
    return _autoMigrations
  }

  override fun f(autoMigrationSpecs: LinkedHashMap<Class<out Any>, Any>): MutableList<Any> =
      ArrayList<Any>()

  override fun `i`(): Map<Class<*>, List<Class<*>>>  {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(DownloadDaoHost::class.java, emptyList())
    _typeConvertersMap.put(AttachmentDaoHost::class.java, emptyList())
    _typeConvertersMap.put(ItemBinding::class.java, emptyList())
    return _typeConvertersMap
  }

  override fun downloadDao(): DownloadDaoHost = _downloadDao.value

  override fun attachmentDao(): AttachmentDaoHost = _attachmentDao.value

  override fun lessonDetailDao(): ItemBinding = _lessonDetailDao.value
}
