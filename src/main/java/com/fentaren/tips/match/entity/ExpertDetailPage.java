/*
 * Holds an expert profile together with one page of SportsExpertPlan lists, both as public fields.
 */
package com.fentaren.tips.match.entity;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;

import java.util.List;

public class ExpertDetailPage {

    public ExpertInfo expertInfo;
    public PageRecord<List<SportsExpertPlan>> expertPlan;
}
