/*
 * Reads and writes ContacterEntity rows through greenDAO. Each method opens a new DaoSession from
 * the DatabaseManager singleton, so no session is kept between calls. Entity IDs are random UUID
 * strings assigned on first insert.
 */
package com.valdeza.telephonebook.storage.database;

import android.content.Context;

import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.storage.database.greendao.ContacterEntityDao;
import com.valdeza.telephonebook.storage.database.greendao.DaoSession;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContacterStorage {
	
	private Context context;

	public ContacterStorage(Context context) {
		this.context = context;
	}

    //删除联系人
	public void delete(ContacterEntity entity) {	
		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();
		contacterDao.delete(entity);
	}

    //保存联系人
	public void save(ContacterEntity entity) {
		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();
        // A null ID marks a new contact. It gets a UUID, written back into the passed entity, and
        // is inserted; any other entity is updated.
        if (entity.getID() == null) {
            entity.setID(UUID.randomUUID().toString());
            contacterDao.insert(entity);
        }
        else {
            contacterDao.update(entity);
        }
	}

    //更新联系人
    public void update(ContacterEntity entity) {
		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();
        contacterDao.update(entity);
    }

    //查询所有联系人
    public List<ContacterEntity> getAll() {
		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();
		// No ordering is applied, so rows come back in whatever order the query returns them.
		return contacterDao.queryBuilder().list();
    }

    //根据电话号码，查询联系人
	public List<ContacterEntity> findByPhone(String phone) {
		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();
		QueryBuilder<ContacterEntity> builder = contacterDao.queryBuilder();
		// Matches only an exactly equal phone string, so the same number stored with different
		// spacing or a prefix does not match.
		builder.where(ContacterEntityDao.Properties.propertyPhone.eq(phone));
		return builder.build().list();
	}

    //添加通讯录的所有联系人
	public void saveAll(List<ContacterEntity> list) {

		if (list == null) return;

		DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
		ContacterEntityDao contacterDao = session.getContacterEntityDao();

		ContacterEntity entity;
		for (ContacterEntity e : list) {
			if (e.getID() != null) {
				// An entity with an ID is updated only if a row with that ID already exists.
				// Otherwise it is skipped and not inserted.
				entity = contacterDao.queryBuilder().where(ContacterEntityDao.Properties.propertyId.eq(e.getID())).build().unique();
				if (entity != null) {
					contacterDao.update(e);
				}
			}
			else {
                // As in save, the generated ID is written back into the caller's entity.
                e.setID(UUID.randomUUID().toString());
                contacterDao.insert(e);
			}
		}
	}
}
