/*
 * Holds one MIDI row for local storage, copied from a MidiBean plus two local timestamps. The
 * one-argument constructor maps the entity's fields and stamps both timestamps with the current
 * time, leaving id null. The all-arguments constructor restores every column, id included, and the
 * empty one leaves Java defaults. It stores no file path and, unlike the download-history records,
 * does not implement DbEntity.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.mvp.model.entity.MidiBean;

import java.util.Date;

/**
 * Midi表
 */

public class DBMidiBean {


	/**
	 * Null until assigned; neither the MidiBean constructor nor the empty constructor sets it.
	 */
	private Long id;
	/**
	 * '创建时间'
	 */
	private String createtime;
	/**
	 * '乐器类型'
	 */
	private int instrumentType;
	/**
	 * '是否VIP'
	 */
	private int isVip;
	/**
	 * '难度等级'
	 */
	private int level;
	/**
	 * 'Midi唯一标识'
	 */
	private String midiUid;
	/**
	 * '名称'
	 */
	private String name;
	/**
	 * '短创建时间'
	 */
	private String shortCreatetime;
	/**
	 * '所属的曲子UID'
	 */
	private String songUid;
	/**
	 * '状态'
	 */
	private int status;
	/**
	 * 创建时间
	 */
	private Date dbCreateTime;
	/**
	 * 上次修改时间
	 */
	private Date dbLastUpdateTime;

	/**
	 * A null bean leaves the copied fields at null or 0, so isVip, level and status then read 0
	 * rather than any value from a source; only the timestamps are filled.
	 */
	public DBMidiBean(MidiBean bean) {
		if (bean != null) {
			this.createtime = bean.getCreateTime();
			this.instrumentType = bean.getInstrumentType();
			this.isVip = bean.getIsVip();
			this.level = bean.getLevel();
			this.midiUid = bean.getMidiUid();
			this.name = bean.getName();
			this.shortCreatetime = bean.getShortCreateTime();
			this.songUid = bean.getSongUid();
			this.status = bean.getStatus();
		}
		// The two timestamps come from separate Date objects and can differ slightly.
		this.dbCreateTime = new Date();
		this.dbLastUpdateTime = new Date();
	}

	public DBMidiBean() {
	}

	/**
	 * Assigns each of the twelve columns as passed, with no null or range checks.
	 */
	public DBMidiBean(Long id, String createtime, int instrumentType,
			int isVip, int level, String midiUid, String name,
			String shortCreatetime, String songUid, int status, Date dbCreateTime,
			Date dbLastUpdateTime) {
		this.id = id;
		this.createtime = createtime;
		this.instrumentType = instrumentType;
		this.isVip = isVip;
		this.level = level;
		this.midiUid = midiUid;
		this.name = name;
		this.shortCreatetime = shortCreatetime;
		this.songUid = songUid;
		this.status = status;
		this.dbCreateTime = dbCreateTime;
		this.dbLastUpdateTime = dbLastUpdateTime;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCreatetime() {
		return this.createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getInstrumentType() {
		return this.instrumentType;
	}

	public void setInstrumentType(int instrumentType) {
		this.instrumentType = instrumentType;
	}

	public int getIsVip() {
		return this.isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getMidiUid() {
		return this.midiUid;
	}

	public void setMidiUid(String midiUid) {
		this.midiUid = midiUid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortCreatetime() {
		return this.shortCreatetime;
	}

	public void setShortCreatetime(String shortCreatetime) {
		this.shortCreatetime = shortCreatetime;
	}

	public String getSongUid() {
		return this.songUid;
	}

	public void setSongUid(String songUid) {
		this.songUid = songUid;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getDbCreateTime() {
		return this.dbCreateTime;
	}

	public void setDbCreateTime(Date dbCreateTime) {
		this.dbCreateTime = dbCreateTime;
	}

	public Date getDbLastUpdateTime() {
		return this.dbLastUpdateTime;
	}

	/**
	 * No setter here refreshes this timestamp; callers that change a row must update it
	 * themselves.
	 */
	public void setDbLastUpdateTime(Date dbLastUpdateTime) {
		this.dbLastUpdateTime = dbLastUpdateTime;
	}

}
