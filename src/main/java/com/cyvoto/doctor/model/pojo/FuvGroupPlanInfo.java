package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Public String fields with no accessors. targetCount must be parsed before arithmetic, and
 * parsing null throws NumberFormatException.
 */
public class FuvGroupPlanInfo implements Serializable{
	
	/** 创建时间 */
	public String createTime;
	/** 目标人数 */
	public String targetCount;
	/** 组长ID */
	public String leader;
	/** 创建者ID */
	public String createBy;
	/** 最后更新时间 */
	public String lastUpdateTime;
	/** 随访组计划的ID */
	public String fuvPlanId;
	public String id;
	/** 随访名称 */
	public String name;
	/** 随访计划中间表ID */
	public String fuvGroupId;
	/** 备注 */
	public String remark;
	/** 状态 */
	public String status;
	/** 随访计划名称 */
	public String fuvPlanName;


}
