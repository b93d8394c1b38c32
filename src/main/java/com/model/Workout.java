package com.model;

/**
 * Mutable string record. code and group can be set but not read here; duration, level and step are
 * text, so any arithmetic or ordering needs parsing by the caller.
 */
public class Workout {
    String code;
    String group;
    String step;
    String duration;
    String level;
    String audio;
    String script;

    public String getStep() {
        return step;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDuration() {
        return duration;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLevel() {
        return level;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getAudio() {
        return audio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getScript() {
        return script;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
