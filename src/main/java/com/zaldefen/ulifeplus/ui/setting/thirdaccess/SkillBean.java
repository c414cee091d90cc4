/*
 * Holds one voice-skill entry for the third-party access list: a title and its example phrases,
 * which the adapter reads.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import java.util.List;

public class SkillBean{
    private String skillNmae;
    /**
     * The adapter loops over this list without a null check, so it must be set before the bean is
     * bound.
     */
    private List<String> describes;

    public String getSkillNmae() {
        return skillNmae;
    }

    public void setSkillNmae(String skillNmae) {
        this.skillNmae = skillNmae;
    }

    public List<String> getDescribes() {
        return describes;
    }

    public void setDescribes(List<String> describes) {
        this.describes = describes;
    }

    @Override
    public String toString() {
        return "SkillBean{" +
                "skillNmae='" + skillNmae + '\'' +
                ", describes=" + describes +
                '}';
    }
}
