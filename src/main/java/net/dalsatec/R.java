package net.dalsatec;

public final class R {
}
